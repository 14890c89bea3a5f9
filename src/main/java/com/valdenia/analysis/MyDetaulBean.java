/*
 * Holds a detail response. Its Result carries client, title and contact strings, a telArr list,
 * and a moneyList whose entries each hold a backStatus list of time and info pairs.
 */
package com.valdenia.analysis;

import java.util.List;

public class MyDetaulBean {
	
	public Result result;
	public String code;
	public String message;
	
	public class Result 
	{
		public String accounted;
		public String clientName;
		public String isBack;
		public String title;
		public String tel;
		public String earnestDate;
		public String isBack_info;
		public String isBackColor;
		/**
		 * telArr is stored next to the single tel string, and nothing here keeps the two in step.
		 */
		public List<String> telArr;
		public String seeName;
		public String seeTel;
		@SuppressWarnings("unused")
		public List<MoneyList> moneyList;
	}
	
	public static class MoneyList
	{
		@SuppressWarnings("unused")
		public List<BackStatus> backStatus;
		public String money;
		public String jieyongTime;
	}
	
	public static class BackStatus 
	{
		public String time;
		public String info;
	}

}
