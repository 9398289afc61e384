/*
 * Mutable card model: a list of MoodListBean entries and a date string plus three int counters,
 * each read and written only through its getter and setter with no checks.
 */
package com.melnelin.qcf.mjhz.bean;

import java.util.List;

/**
 * 说明:卡片
 */
public class CardItem {
    private List<MoodListBean> moodListBeans;
    // 日期
    private String date;
    // 周期数
    private int cycleNum;
    // 周期日
    private int days;
    //怀孕几率
    private int pregnancy;

    public List<MoodListBean> getMoodListBeans() {
        return moodListBeans;
    }

    /**
     * The list is stored as passed, not copied, so later changes by the caller show through the
     * card; it stays null until set.
     */
    public void setMoodListBeans(List<MoodListBean> moodListBeans) {
        this.moodListBeans = moodListBeans;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(int pregnancy) {
        this.pregnancy = pregnancy;
    }
}
