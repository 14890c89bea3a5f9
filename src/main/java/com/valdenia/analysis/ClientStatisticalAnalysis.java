/*
 * Holds six client statistics as strings with plain accessors. No field has an initialiser, so
 * each getter returns null until its setter runs, unlike the "" defaults in the other records
 * here.
 */
package com.valdenia.analysis;

public class ClientStatisticalAnalysis {
    /**
     * These counts are strings, so callers must parse them for arithmetic and handle null when a
     * value was never set.
     */
    protected String clientcount;//客户总数
    protected String dealcount;//成交客户总数
    protected String monReported;//本月报备总数
    protected String monLeadSee;//本月带看总数
    protected String reportRecord;//报备客户记录
    protected String reportBuild;//报备楼盘记录

    /**
     * Returns the stored value directly, without the null-to-"" mapping used in
     * BuildingInfoAnalysis.
     */
    public String getClientcount() {
        return clientcount;
    }

    public void setClientcount(String clientcount) {
        this.clientcount = clientcount;
    }

    public String getDealcount() {
        return dealcount;
    }

    public void setDealcount(String dealcount) {
        this.dealcount = dealcount;
    }

    public String getMonReported() {
        return monReported;
    }

    public void setMonReported(String monReported) {
        this.monReported = monReported;
    }

    public String getMonLeadSee() {
        return monLeadSee;
    }

    public void setMonLeadSee(String monLeadSee) {
        this.monLeadSee = monLeadSee;
    }

    public String getReportRecord() {
        return reportRecord;
    }

    public void setReportRecord(String reportRecord) {
        this.reportRecord = reportRecord;
    }

    public String getReportBuild() {
        return reportBuild;
    }

    public void setReportBuild(String reportBuild) {
        this.reportBuild = reportBuild;
    }
}
