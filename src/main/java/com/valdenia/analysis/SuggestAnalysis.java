/*
 * Holds a complaint: the complained party's id and name, the content, a type code and isAnchang.
 * All of them are strings with plain accessors and no defaults, so a new object returns null from
 * every getter.
 */
package com.valdenia.analysis;

/**
 * 投诉对象(complaint)
 */
public class SuggestAnalysis {

	// complainedId -Number 是 被投诉人ID
	// content - String 是 投诉内容
	// type-number 是 投诉类型
	// 1-投诉经纪人 2-投诉港澳支行 3-投诉总行 4-投诉流程或信息不准 5-投诉产品 6-投诉其他
	private String complainedId;
	private String complainedName;
	private String content;
	/**
	 * type holds the numeric code as text, so callers must compare it as a string or parse it
	 * first.
	 */
	private String type;
	private String isAnchang;

	
	
	public String getIsAnchang() {
		return isAnchang;
	}

	public void setIsAnchang(String isAnchang) {
		this.isAnchang = isAnchang;
	}

	public String getComplainedId() {
		return complainedId;
	}

	public void setComplainedId(String complainedId) {
		this.complainedId = complainedId;
	}

	public String getComplainedName() {
		return complainedName;
	}

	public void setComplainedName(String complainedName) {
		this.complainedName = complainedName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
