/*
 * Mutable item for a selectable record entry: an int image value, caption text and a selection
 * flag flipped through setSelect.
 */
package com.melnelin.qcf.mjhz.bean;

/**
 * 说明:记录
 */
public class RecordBean {
    //底部文字
    private String  bottomText;
    //图片
    private int    imageSrc;
    //是否选中
    private boolean isSelect;

    public int getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The field keeps its is prefix; the accessors drop it, as bean naming does for booleans.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
