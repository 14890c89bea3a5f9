/*
 * Holds three amounts as strings in public fields. Each getter turns a null field into an empty
 * string, so readers get "" even when the field was never set.
 */
package com.valdenia.analysis;

/**
 * 头部及佣金金额解析类
 */
public class HeadBeam {

	/**
	 * The fields are public, so code that reads them directly instead of through the getters can
	 * still see null.
	 */
	public String accounted;
	public String back;
	public String unback;
	public String getAccounted() {
		return accounted == null ? "" : accounted;
	}
	public void setAccounted(String accounted) {
		this.accounted = accounted;
	}
	public String getBack() {
		return back == null ? "" : back;
	}
	public void setBack(String back) {
		this.back = back;
	}
	public String getUnback() {
		return unback == null ? "" : unback;
	}
	public void setUnback(String unback) {
		this.unback = unback;
	}
	

}
