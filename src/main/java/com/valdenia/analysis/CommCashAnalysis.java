/*
 * One cash-return entry holding money, jieyongTime and a list of CommStepAnalysis steps, all
 * starting empty rather than null.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

public class CommCashAnalysis {
    private String money="";//回款金额
    private String jieyongTime="";//签署结佣协议时间
    private List<CommStepAnalysis> backStatus = new ArrayList<>();//回款步骤列表


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJieyongTime() {
        return jieyongTime;
    }

    public void setJieyongTime(String jieyongTime) {
        this.jieyongTime = jieyongTime;
    }

    /**
     * Returns the live list, so callers that add steps change this object. setBackStatus can
     * replace the list with null, which is then returned here.
     */
    public List<CommStepAnalysis> getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(List<CommStepAnalysis> backStatus) {
        this.backStatus = backStatus;
    }
}
