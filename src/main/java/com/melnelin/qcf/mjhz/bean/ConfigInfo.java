/*
 * Serializable holder for two on/off switches kept as strings rather than booleans, so readers
 * must compare the text themselves; both stay null until set.
 */
package com.melnelin.qcf.mjhz.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    private String feedback;    //是否开启报错说明
    private String show_more_app;   //是否开启更多应用

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getShow_more_app() {
        return show_more_app;
    }

    public void setShow_more_app(String show_more_app) {
        this.show_more_app = show_more_app;
    }
}
