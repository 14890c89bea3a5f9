/*
 * Holds a direct-report response: an agent's name, phone, picture and activity strings, plus two
 * lists of building items, recommend and building, that share one ItemBean type.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.List;

/**
 * 直接报备
 */
public class ReportedBean implements Serializable {
	public Result result;
	public String code;
	public String message;
	public static class Result implements  Serializable{
		public List<ItemBean> recommend;
		public String pic;// 经纪人头像
		public String agentTel;// 经纪人手机号
		public String agentName;// 经纪人姓名
		public String monthCalling;// 活跃度评分
		public List<ItemBean> building;
		public String monthClick;
	}
	
	public static class ItemBean implements Serializable{
		public String city;// 城市
		public String county;// 区县
		public String icon;// 缩略图
		public String priceAvg;// 均价
		public String title;// 楼盘名称
		public String id;// 楼盘id
		/**
		 * isAlready is a string, not a boolean, so checks on it compare text.
		 */
		public String isAlready; // 平级带看
		
	}

}
