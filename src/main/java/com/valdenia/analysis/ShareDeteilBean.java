/*
 * Holds a response whose result carries a link string and an nId string.
 */
package com.valdenia.analysis;

public class ShareDeteilBean {
	
	public Result result;
	public String code;
	public String message;
	
	public static class Result
	{
		public String link;
		public String nId;
	} 

}
