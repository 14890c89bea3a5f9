/*
 * Detail record for one client's commission, holding client and see-person text, a status code in
 * accounted, a list of CommCashAnalysis entries in moneyList and a string list in telArr. Every
 * field starts as "" or an empty list. Accessors store and return values unchanged, so null
 * appears only if a setter is given null.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

public class CommDetailAnalysis {
    private String clientName = "";//客户姓名
    private String isBack="";//是否回款步骤和回款金额，哪个步骤若完成会有cur标记，回款步骤中的第一项
    private String isBack_info="";//待到账、退款、已到账(如果有退款，退款原因)
    private String tel="";//联系电话
    private String title="";//报备楼盘
    private String earnestDate = "";//下定日期
    private String seeName="";//带看人员姓名
    private String seeTel="";//带看人员电话
    /**
     * accounted is a String, so its codes must be compared as strings, for example
     * "0".equals(getAccounted()), not as numbers.
     */
    private String accounted=""; //是否到账 0已到账 1待到账 2退款
    /**
     * moneyList and telArr start as empty lists, so a new instance can be iterated without a null
     * check, and their getters return these same list objects.
     */
    private List<CommCashAnalysis> moneyList = new ArrayList<>();
    private List<String> telArr = new ArrayList<>();

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getIsBack_info() {
        return isBack_info;
    }

    public void setIsBack_info(String isBack_info) {
        this.isBack_info = isBack_info;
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

    public String getSeeName() {
        return seeName;
    }

    public void setSeeName(String seeName) {
        this.seeName = seeName;
    }

    public String getSeeTel() {
        return seeTel;
    }

    public void setSeeTel(String seeTel) {
        this.seeTel = seeTel;
    }

    public String getAccounted() {
        return accounted;
    }

    public void setAccounted(String accounted) {
        this.accounted = accounted;
    }

    /**
     * Returns the stored list itself: entries a caller adds change this record, and after
     * setMoneyList(null) this getter returns null.
     */
    public List<CommCashAnalysis> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<CommCashAnalysis> moneyList) {
        this.moneyList = moneyList;
    }

    public List<String> getTelArr() {
        return telArr;
    }

    public void setTelArr(List<String> telArr) {
        this.telArr = telArr;
    }
}
