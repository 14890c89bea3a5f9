/*
 * Holds a reported client's id, name, phone, sex and report type as plain strings with getters and
 * setters.
 */
package com.valdenia.analysis;

/** 报备客户信息 */
public class ClientInfoBean {
    /**
     * These fields have no initial values, so every getter returns null until its setter runs.
     */
    private String clientId;
    private String clientName;
    private String tel;
    private String sex;
    private String reportType;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
