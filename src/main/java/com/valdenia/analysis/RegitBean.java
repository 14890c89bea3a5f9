/*
 * Holds a response whose result is a list of value and name string pairs.
 */
package com.valdenia.analysis;

import java.util.List;

public class RegitBean {
	
	public String code;
	public String message;
	public List<ItemBean> result;
	
	public static class ItemBean
	{
		public String value;
		public String name;
		
	}

}
