package com.melnelin.qcf.mjhz.bean;

/**
 * 说明:心情列表的一项
 */
public class MoodListBean {
    // 图标资源 id, 0 when no icon matches
    private int imageSrc;
    // 1: mood or banner row, 2: note
    private int type;
    // English label, note text, or "ad" for a banner slot
    private String mood;

    public int getImageSrc() {
        return imageSrc;
    }

    /**
     * 0 means no icon matches; a row with type 2 (note) or the "ad" banner slot may carry 0 here.
     */
    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }
}
