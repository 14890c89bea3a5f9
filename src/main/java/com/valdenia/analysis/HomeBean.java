/*
 * Mirrors a home-page response as nested public fields: code, message and counts as strings, and a
 * Result holding three lists of item types. The item classes are inner (non-static) classes, so
 * each instance is tied to an enclosing HomeBean. Their fields have no defaults, so lists and item
 * strings are null when absent.
 */
package com.valdenia.analysis;

import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {
	public String code="";
	public String message="";
	public String counts="";
	/**
	 * result starts null, unlike the string fields above, which start empty, so callers must check
	 * it before reading its lists.
	 */
	public Result result;
	
	public class Result
	{
		@SuppressWarnings("unused")
		public List<MainPushBuilding> mainPushBuilding;
		@SuppressWarnings("unused")
		public List<AdsList> adsList;
		@SuppressWarnings("unused")
		public List<NewsHouseList> newsHouseList;
	}

	
	
	/**
	 * Prices, agentRebate and dealcount are strings, so any arithmetic or numeric sorting needs
	 * parsing first.
	 */
	public class MainPushBuilding {
		@SuppressWarnings("unused")
		public String priceAvg;
		@SuppressWarnings("unused")
		public String agentRebate;
		@SuppressWarnings("unused")
		public String icon;
		@SuppressWarnings("unused")
		public String id;
		@SuppressWarnings("unused")
		public String priceMin;
		@SuppressWarnings("unused")
		public String region;
		@SuppressWarnings("unused")
		public String title;
		@SuppressWarnings("unused")
		public String dealcount;
	}
	public class AdsList {
		@SuppressWarnings("unused")
		public String id;
		@SuppressWarnings("unused")
		public String pic;
	}
	public class NewsHouseList {
		@SuppressWarnings("unused")
		public String pic;
		@SuppressWarnings("unused")
		public String title;
		@SuppressWarnings("unused")
		public String id;
		@SuppressWarnings("unused")
		public String newsLink;
		@SuppressWarnings("unused")
		public String share;
		@SuppressWarnings("unused")
		public String updatedAt;
		@SuppressWarnings("unused")
		public String check;
	}
	
}
