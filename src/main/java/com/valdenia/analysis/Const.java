/*
 * Mutable static holders for a shared address and a pair of coordinates, starting empty and at
 * zero.
 */
package com.valdenia.analysis;

public class Const {

	public static String ADDRESS = "";
	public static double LATITUDE =0;// 纬度
	public static double LONGITUDE =0;// 经度
}
