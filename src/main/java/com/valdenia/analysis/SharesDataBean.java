/*
 * Holds like, share and check counters, each split into total, month and today strings. The three
 * classes have the same fields but are distinct types, so one cannot be passed where another is
 * expected.
 */
package com.valdenia.analysis;

public class SharesDataBean {

	public String code;
	public String message;
	public Result result;

	public static  class Result {
		public Like like;
		public Share share;
		public Check check;
	}

	public static  class Like
	{
		public String total;//总计数
		public String month;//本月计数
		public String today;//今日计数
	}
	
	public static  class Share
	{
		public String total;//总计数
		public String month;//本月计数
		public String today;//今日计数
	}
	
	public static  class Check
	{
		public String total;//总计数
		public String month;//本月计数
		public String today;//今日计数
	}
	
}
