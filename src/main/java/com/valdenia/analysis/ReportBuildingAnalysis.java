/*
 * Pairs a client already reported, given by id, name, phone, city and sex, with the list of
 * buildings reported for that client as ReportBaseAnalysis entries.
 */
package com.valdenia.analysis;

import java.util.List;

/** 已报备客户及楼盘 */
public class ReportBuildingAnalysis {
    private String clientId = "";
    private String clientName = "";
    private String tel = "";
    private String city = "";
    private String sex = "";
    /**
     * Unlike the string fields, buildingInfo starts null, so it needs a null check before
     * iterating. setBuildingInfo stores the given list reference as it is.
     */
    private List<ReportBaseAnalysis> buildingInfo;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<ReportBaseAnalysis> getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(List<ReportBaseAnalysis> buildingInfo) {
        this.buildingInfo = buildingInfo;
    }
}
