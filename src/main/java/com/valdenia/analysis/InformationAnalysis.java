/*
 * Holds nine counts as strings in a three-by-three grid: Reported, LeadSee and deal, each in a
 * day, mon and after variant. Every field starts as an empty string and the accessors pass values
 * through unchanged. So "" means the value was never set, unless a caller stores null.
 */
package com.valdenia.analysis;

/**
 * 消息解析类
 */

public class InformationAnalysis {

	/**
	 * The values stay as text, so summing or comparing them needs parsing, and the default ""
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	private String dayReported="";
	private String monReported="";
	private String afterReported="";
	private String dayLeadSee="";
	private String monLeadSee="";
	private String afterLeadSee="";
	/**
	 * The deal fields use a lower-case d, so their accessors are getDaydeal, getMondeal and
	 * getAfterdeal, unlike getDayReported.
	 */
	private String daydeal="";
	private String mondeal="";
	private String afterdeal="";
	
	public String getDayReported() {
		return dayReported;
	}
	public void setDayReported(String dayReported) {
		this.dayReported = dayReported;
	}
	public String getMonReported() {
		return monReported;
	}
	public void setMonReported(String monReported) {
		this.monReported = monReported;
	}
	public String getAfterReported() {
		return afterReported;
	}
	public void setAfterReported(String afterReported) {
		this.afterReported = afterReported;
	}
	public String getDayLeadSee() {
		return dayLeadSee;
	}
	public void setDayLeadSee(String dayLeadSee) {
		this.dayLeadSee = dayLeadSee;
	}
	public String getMonLeadSee() {
		return monLeadSee;
	}
	public void setMonLeadSee(String monLeadSee) {
		this.monLeadSee = monLeadSee;
	}
	public String getAfterLeadSee() {
		return afterLeadSee;
	}
	public void setAfterLeadSee(String afterLeadSee) {
		this.afterLeadSee = afterLeadSee;
	}
	public String getDaydeal() {
		return daydeal;
	}
	public void setDaydeal(String daydeal) {
		this.daydeal = daydeal;
	}
	public String getMondeal() {
		return mondeal;
	}
	public void setMondeal(String mondeal) {
		this.mondeal = mondeal;
	}
	public String getAfterdeal() {
		return afterdeal;
	}
	public void setAfterdeal(String afterdeal) {
		this.afterdeal = afterdeal;
	}
	
}
