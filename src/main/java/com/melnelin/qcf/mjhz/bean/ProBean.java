/*
 * Immutable holder for one Pro feature page, an image resource id with its title and body text,
 * set once in the constructor and only read afterwards.
 */
package com.melnelin.qcf.mjhz.bean;

/**
 * 说明:Pro 功能介绍页 (image, title, content)
 */
public class ProBean {
    private int src;
    private String title;
    private String content;

    public ProBean(int src, String title, String content) {
        this.src = src;
        this.title = title;
        this.content = content;
    }

    public int getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
