/*
 * Holds one commission record as plain string fields, each starting as an empty string, so a
 * getter returns "" rather than null until a setter runs. Setters store whatever they are given,
 * including null, with no checks or conversion, so money and backAt stay as the text they were
 * given.
 */
package com.valdenia.analysis;

/**
 * 佣金解析类
 */
public class CommRecordListAnalysis {
	/**
	 * Every field is a String, even the ids and the amount, so a caller that needs a number or a
	 * date has to parse the text itself.
	 */
	private String id="";
	private String agentDealId = "";
	private String clientId = "";
	private String clientName = "";
	private String title = "";
	/**
	 * isBack and isBack_info are set separately, and nothing in this class keeps them consistent
	 * with each other.
	 */
	private String isBack = "";
	private String isBack_info="";
	private String backAt = "";
	private String money = "";
	private String agentRebate = ""; //折扣
	private String payWay = "";		//付款方式
	private String dealId = "";
	
	
	public String getAgentRebate() {
		return agentRebate;
	}
	/**
	 * No getter in this class maps null back to "", so calling a setter with null makes the
	 * matching getter return null.
	 */
	public void setAgentRebate(String agentRebate) {
		this.agentRebate = agentRebate;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}
	public String getDealId() {
		return dealId;
	}
	public void setDealId(String dealId) {
		this.dealId = dealId;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getBackAt() {
		return backAt;
	}

	public void setBackAt(String backAt) {
		this.backAt = backAt;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	public String getAgentDealId() {
		return agentDealId;
	}
	public void setAgentDealId(String agentDealId) {
		this.agentDealId = agentDealId;
	}
	
	
	
}
