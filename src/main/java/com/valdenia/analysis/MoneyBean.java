/*
 * Holds a money calculation response, with its totals as strings and a detail list of per-item
 * amounts.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.ArrayList;

public class MoneyBean implements Serializable {
	public Result result;
	public String code;
	public String message;

	public class Result implements Serializable
	{
		public String total_accrual;
		public String total_remoney;
		public String month_remoney;
		@SuppressWarnings("unused")
		public ArrayList<MoneyItemBean> detail;
		
	}

	/**
	 * MoneyItemBean is static, so it can be created on its own, while Result is an inner class and
	 * needs an enclosing MoneyBean.
	 */
	public static class MoneyItemBean implements Serializable
	{
		public String accrual;
		public String rental;
		public String residue;
		public String capital;
	}

}
