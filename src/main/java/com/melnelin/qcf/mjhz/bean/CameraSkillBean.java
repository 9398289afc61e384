/*
 * Plain mutable holder for two int photo values, a title, a content text and a boolean flag;
 * nothing is validated, and fields keep Java defaults (0, false, null) until set.
 */
package com.melnelin.qcf.mjhz.bean;

public class CameraSkillBean {
    private boolean isAllTrue;
    private int      firstPhoto;
    private int      secondPhoto;
    private String   title;
    private String   content;

    public boolean isAllTrue() {
        return isAllTrue;
    }

    /**
     * The field keeps its is prefix while the accessors drop it, the usual bean naming for a
     * boolean.
     */
    public void setAllTrue(boolean allTrue) {
        isAllTrue = allTrue;
    }

    public int getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(int firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public int getSecondPhoto() {
        return secondPhoto;
    }

    public void setSecondPhoto(int secondPhoto) {
        this.secondPhoto = secondPhoto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
