/*
 * Holds one report record row: id, client name, phone and sex, building name, defend date, a
 * status note with its colour, and a list of code URLs. All strings start empty, and the list
 * starts null.
 */
package com.valdenia.analysis;

import java.util.List;

/** 报备记录 */
public class ReportRecordAnalysis {
    private String id = "";
    private String clientName = "";
    private String tel = "";
    private String sex = "";
    private String buildingName = "";
    private String defendDate = "";
    private String statusNote = "";
    /**
     * statusColor is plain text; its format is not checked or converted here, so any parsing
     * belongs to the caller.
     */
    private String statusColor = "";
    /**
     * codeUrl is the only list here and has no default, so callers must null-check it; for them an
     * empty list and a null list are different cases.
     */
    private List<String> codeUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getDefendDate() {
        return defendDate;
    }

    public void setDefendDate(String defendDate) {
        this.defendDate = defendDate;
    }

    public String getStatusNote() {
        return statusNote;
    }

    public void setStatusNote(String statusNote) {
        this.statusNote = statusNote;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public List<String> getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(List<String> codeUrl) {
        this.codeUrl = codeUrl;
    }
}
