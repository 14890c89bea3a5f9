/*
 * Has the same shape as RegitBean, but its ItemBean is a separate type, so the two result lists
 * are not assignable to each other.
 */
package com.valdenia.analysis;

import java.util.List;

public class RegitBeanss {
	
	public String code;
	public String message;
	public List<ItemBean> result;
	
	public static class ItemBean
	{
		public String value;
		public String name;
		
	}

}
