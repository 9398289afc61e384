/*
 * Stores one cycle's figures for the bar chart as a LitePal row: extending DataSupport maps each
 * private field to a table column, and Serializable lets a whole instance be serialized.
 */
package com.melnelin.qcf.mjhz.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 柱状图数据表
 */
public class HistogramBean extends DataSupport implements Serializable {
    //经期天数
    private int    period;
    //月经周期天数
    private int    cycle;
    //排卵日
    private String ovulationFirstDay;
    //周期数
    private int cycleNum;
    //月份
    private String month;


    /**
     * Month and the ovulation day are plain strings, so their format is fixed by whoever writes
     * them; nothing here parses them.
     */
    public String getOvulationFirstDay() {
        return ovulationFirstDay;
    }

    public void setOvulationFirstDay(String ovulationFirstDay) {
        this.ovulationFirstDay = ovulationFirstDay;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
