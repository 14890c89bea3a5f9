/*
 * Holds date labels and float counts in two parallel lists, and nothing here checks that the lists
 * have the same length.
 */
package com.valdenia.analysis;

import java.util.List;

public class SharesZheBean {

	public Result result;
	public String code;
	public String message;

	public class Result {
		public List<String> date;
		public List<Float> count;
	}
}
