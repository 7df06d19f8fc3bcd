package com.raltetix.news.yuanherb.digital.epaper.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Settings of the e-paper month calendar: the first month shown as {year, month}, and the two
 * date maps its days are built from: holiday names keyed "yyyy.M.d" (startDate) and remarks keyed
 * "yyyy.MM.dd" (endDate).
 */
public class EpaperAttrsBean implements Serializable {

    private int[] startYearMonth;
    private Map<String, String> startDate;
    private Map<String, String> endDate;

    public int[] getStartYearMonth() {
        return startYearMonth;
    }

    public void setStartYearMonth(int year, int month) {
        this.startYearMonth = new int[]{year, month};
    }

    public Map<String, String> getStartDate() {
        return startDate;
    }

    public void setStartDate(Map<String, String> startDate) {
        this.startDate = startDate;
    }

    public Map<String, String> getEndDate() {
        return endDate;
    }

    public void setEndDate(Map<String, String> endDate) {
        this.endDate = endDate;
    }
}
