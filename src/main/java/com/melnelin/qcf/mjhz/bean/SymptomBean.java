/*
 * A LitePal record (it extends DataSupport) holding what was entered for one day: flow, whether it
 * is a period day, mood, discharge, sex, notes, and the symptom and medicine lists. Callers fill
 * it through the setters and persist or query it with the methods inherited from DataSupport.
 */
package com.melnelin.qcf.mjhz.bean;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 每日记录数据表: one row per recorded day, looked up by its date.
 */
public class SymptomBean extends DataSupport {
    //日期, unpadded y-M-d
    private String date;
    //流量: "Light", "Medium", "Heavy" or ""
    private String flow;
    //是否经期
    private boolean period;
    //心情
    private String mood;
    //白带
    private String leucorrhea;
    //爱爱
    private String sex;
    //备注
    private String notes;
    //症状
    private List<String> symptoms;
    //药物
    private List<String> medicines;


    /**
     * The date string is the only field that ties a row to a calendar day, and strings are matched
     * exactly, so "2024-3-5" and "2024-03-05" would count as different days.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    /**
     * Stored apart from flow, so a day can be marked as a period day whether or not a flow value
     * is set, and the reverse.
     */
    public boolean isPeriod() {
        return period;
    }

    public void setPeriod(boolean period) {
        this.period = period;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getLeucorrhea() {
        return leucorrhea;
    }

    public void setLeucorrhea(String leucorrhea) {
        this.leucorrhea = leucorrhea;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The list is held by reference, so the getter returns the same list the setter received, and
     * changing it changes this record.
     */
    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public List<String> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<String> medicines) {
        this.medicines = medicines;
    }
}
