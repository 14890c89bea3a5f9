/*
 * Describes one building a report can target: id, title, city and rebate as strings, plus an int
 * disabled value, with getters and setters.
 */
package com.valdenia.analysis;

import java.io.Serializable;

/** 报备楼盘 */
public class ReportBaseAnalysis implements Serializable {
    private String id = "";
    private String title = "";
    private String city = "";
    private String rebate = "";
    /**
     * disabled is a primitive int that reads as 0 until set; no values are interpreted here.
     */
    private int disabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }
}
