/*
 * Adds reception and client fields to ReportInfoAnalysis for one report's detail. The string
 * getters turn null into "", and the list getters return a new empty ArrayList when the field is
 * null, so readers never get null from them.
 */
package com.valdenia.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备详情
 */
public class ReportDetailAnalysis extends ReportInfoAnalysis{

	private String seeName = "";//	string	接待人姓名
	private String seeTel = "";	//string	接待人手机号
	private String seeNum = "";// string	客户到访人数
	private String clientTel = "";//	string	报备客户联系电话
	private String clientName = "";//	string	报备客户名称
	/**
	 * An int that defaults to 0, so an unset id reads as 0 rather than null.
	 */
	private int agentDealId = 0;//	报备id，如果有说明报备成功过（对应状态）
	private List<String> codeUrl;					//条形码地址
	private List<StatusInfoAnalysis> statusInfo;//状态集合
	

	/**
	 * The empty list returned for null is not stored, so adding to it does not change this object.
	 * Only a list passed to setStatusInfo is kept and handed back itself, so later changes to it
	 * show through here.
	 */
	public List<StatusInfoAnalysis> getStatusInfo() {
		if(statusInfo==null)
		{
			return new ArrayList<StatusInfoAnalysis>();
		}
		return statusInfo;
	}
	public void setStatusInfo(List<StatusInfoAnalysis> statusInfo) {
		this.statusInfo = statusInfo;
	}
	public String getSeeName() {
		return seeName==null?"":seeName;
	}
	public void setSeeName(String seeName) {
		this.seeName = seeName;
	}
	public String getSeeTel() {
		return seeTel==null?"":seeTel;
	}
	public void setSeeTel(String seeTel) {
		this.seeTel = seeTel;
	}
	public String getSeeNum() {
		return seeNum==null?"":seeNum;
	}
	public void setSeeNum(String seeNum) {
		this.seeNum = seeNum;
	}
	public String getClientTel() {
		return clientTel==null?"":clientTel;
	}
	public void setClientTel(String clientTel) {
		this.clientTel = clientTel;
	}
	public String getClientName() {
		return clientName==null?"":clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public int getAgentDealId() {
		return agentDealId;
	}
	public void setAgentDealId(int agentDealId) {
		this.agentDealId = agentDealId;
	}
	/**
	 * Handles null the same way as getStatusInfo, so elements added to the returned empty list are
	 * lost.
	 */
	public List<String> getCodeUrl() {
		if(codeUrl==null){
			return new ArrayList<String>();
		}
		return codeUrl;
	}
	public void setCodeUrl(List<String> codeUrl) {
		this.codeUrl = codeUrl;
	}
	
	
}
