/*
 * Collects the data for submitting a report: a client id, a list of building ids, seeDate,
 * seeName, a list of seeTel values, seeNum and content. Only getters and setters exist, and no
 * field is checked here.
 */
package com.valdenia.analysis;

import java.util.List;

/** 提交报备 */
public class ReportInsertAnalysis {
    private String clientId = "";
    /**
     * buildingId and seeTel are lists left null until set, so one report can name several
     * buildings and phones.
     */
    private List<String> buildingId;
    private String seeDate = "";
    private String seeName = "";
    private List<String> seeTel;
    /**
     * seeNum is a string, so any count it holds must be parsed before arithmetic.
     */
    private String seeNum = "";
    private String content = "";

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public List<String> getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(List<String> buildingId) {
        this.buildingId = buildingId;
    }

    public String getSeeDate() {
        return seeDate;
    }

    public void setSeeDate(String seeDate) {
        this.seeDate = seeDate;
    }

    public String getSeeName() {
        return seeName;
    }

    public void setSeeName(String seeName) {
        this.seeName = seeName;
    }

    public List<String> getSeeTel() {
        return seeTel;
    }

    public void setSeeTel(List<String> seeTel) {
        this.seeTel = seeTel;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(String seeNum) {
        this.seeNum = seeNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
