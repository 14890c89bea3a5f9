/*
 * One row of a commission list, holding ids, client and building text, money amounts and
 * payment-return status, all as strings that start as "". Accessors neither convert nor check
 * values, so amounts such as total, remoney and unback stay text and any sums are left to the
 * caller. The four ids id, agentDealId, clientId and dealId are each set and read separately, and
 * nothing here links one to another.
 */
package com.valdenia.analysis;

public class CommListAnalysis {
    private String id = "";//佣金状态id
    private String agentDealId = "";//楼盘关联端的佣金id
    private String clientId = "";//客户id
    private String dealId = "";//名下成交提交信息返回的id
    private String clientName = "";//客户姓名
    private String tel="";//联系电话
    private String payWay = "";//创佣类型
    private String title="";//楼盘名称
    private String earnestDate = "";//下定日期
    /**
     * total, agentRebate, remoney and unback are strings, so parsing them is the caller's job. For
     * example, Double.parseDouble("12.5") gives 12.5, but the default "" throws
     * NumberFormatException.
     */
    private String total = "";//总佣金
    private String agentRebate = "";//返佣比例
    /**
     * isBack packs several parts into one string, as its field comment lists, and nothing here
     * splits or validates it.
     */
    private String isBack="";//是否回款+回款步骤+退款+回款金额 （1已到账+到账金额+xxxx年xx月xx日    2待处理+到账金额+下个阶段+xxxx年xx月xx日    3已退款+到账金额+退款原因+xxxx年xx月xx日    4  已回款）
    private String isBackColor="";//回款信息字体颜色
    private String isBack_info="";//待到账、退款、已到账(如果有退款，退款原因)
    /**
     * accounted holds its code as text, so checks on it must use string equality.
     */
    private String accounted=""; //是否到账 0已到账 1待到账 2退款
    private String remoney="";//到账佣金
    private String unback="";//待处理佣金
    /**
     * All accessors from here on store and return values as given, so passing null to a setter
     * makes its getter return null.
     */
    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAgentRebate() {
        return agentRebate;
    }

    public void setAgentRebate(String agentRebate) {
        this.agentRebate = agentRebate;
    }

    /**
     * isBackColor is stored as given, and no colour format is checked here.
     */
    public String getIsBackColor() {
        return isBackColor;
    }

    public void setIsBackColor(String isBackColor) {
        this.isBackColor = isBackColor;
    }

    public String getRemoney() {
        return remoney;
    }

    public void setRemoney(String remoney) {
        this.remoney = remoney;
    }

    public String getUnback() {
        return unback;
    }

    public void setUnback(String unback) {
        this.unback = unback;
    }

    public String getAgentDealId() {
        return agentDealId;
    }

    public void setAgentDealId(String agentDealId) {
        this.agentDealId = agentDealId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getAccounted() {
        return accounted;
    }

    public void setAccounted(String accounted) {
        this.accounted = accounted;
    }
}
