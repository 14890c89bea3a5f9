/*
 * Holds seven string fields for one commission record, each defaulting to an empty string. The
 * getters therefore return an empty string, not null, unless a setter stores null. isBack and
 * accounted are kept as text, so callers compare their values as strings.
 */
package com.valdenia.analysis;

/** 结佣列表 */
public class BankInfoAnalysis {
    private String clientName = "";
    private String tel = "";
    private String title = "";
    private String earnestDate = "";
    private String signDate = "";
    /**
     * A string rather than a boolean; no value is checked here.
     */
    private String isBack = "";
    private String accounted = "";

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEarnestDate() {
        return earnestDate;
    }

    public void setEarnestDate(String earnestDate) {
        this.earnestDate = earnestDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getAccounted() {
        return accounted;
    }

    public void setAccounted(String accounted) {
        this.accounted = accounted;
    }
}
