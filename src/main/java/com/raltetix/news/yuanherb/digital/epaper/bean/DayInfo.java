package com.raltetix.news.yuanherb.digital.epaper.bean;

import java.io.Serializable;

/**
 * One day cell of the e-paper calendar: its date {year, month, day}, the festival texts, extra
 * text, remark, lunar date and holiday shown under it, its type (0 previous month, 1 this month,
 * 2 next month), its status (1 when a paper exists for it and it can be chosen) and whether it is
 * the chosen day.
 */
public class DayInfo implements Serializable {

    private int[] date;
    private String[] festivalTexts;
    private String extraText;
    private String remark;
    private int type;
    private String lunarDate;
    private String holiday;
    private int status;
    private boolean selected;

    public int[] getDate() {
        return date;
    }

    public void setDate(int year, int month, int day) {
        this.date = new int[]{year, month, day};
    }

    public String[] getFestivalTexts() {
        return festivalTexts;
    }

    public void setFestivalTexts(String[] festivalTexts) {
        this.festivalTexts = festivalTexts;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Marks this day as the chosen one. */
    public void select() {
        this.selected = true;
    }
}
