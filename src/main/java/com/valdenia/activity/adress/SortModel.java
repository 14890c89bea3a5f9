/*
 * Serializable city row filled by Gson, which lets it travel as an Intent extra.
 */
package com.valdenia.activity.adress;

import java.io.Serializable;

/**
 * 排序
 * 
 */
public class SortModel implements Serializable{

	public String name;   //地址
	public String id;   //地址Code
	public String fename; //拼音首字母
	public double maplat;
	public double maplng;

}
