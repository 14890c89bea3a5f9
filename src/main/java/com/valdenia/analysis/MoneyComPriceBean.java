/*
 * Follows the shape of MoneyBean's result and adds Business and Provident parts, each carrying its
 * own total_accrual, total_remoney and month_remoney strings.
 */
package com.valdenia.analysis;

import java.io.Serializable;
import java.util.ArrayList;

public class MoneyComPriceBean implements Serializable {

	public Result result;
	public String code;
	public String message;

	/**
	 * Result is an inner (non-static) class, unlike the other nested classes here, so it needs an
	 * enclosing MoneyComPriceBean instance.
	 */
	public class Result implements Serializable {
		public String total_accrual;
		public String total_remoney;
		public String month_remoney;
		/**
		 * business and provident are separate objects, and nothing here computes the top-level
		 * totals from them or checks that they agree.
		 */
		public Business business;
		public Provident provident;
		@SuppressWarnings("unused")
		public ArrayList<MoneyItemsBean> detail;
	}

	public static class MoneyItemsBean implements Serializable {
		public String accrual;
		public String rental;
		public String residue;
		public String capital;
	}

	public static class Business implements Serializable {
		public String total_accrual;
		public String total_remoney;
		public String month_remoney;
	}

	public static class Provident implements Serializable {
		public String total_accrual;
		public String total_remoney;
		public String month_remoney;
	}
}
