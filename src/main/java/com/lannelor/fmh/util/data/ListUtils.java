/*
 * Small list helpers that copy map keys or values into new lists, test for an empty list, and drop
 * duplicates.
 */
package com.lannelor.fmh.util.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * List处理工具类
 *
 */
public class ListUtils {

	/**
	 * Map的所有key，按Map的顺序
	 */
	public static List<String> getKey(Map<String, String> map) {
		return map == null ? new ArrayList<String>() : new ArrayList<>(map.keySet());
	}

	/**
	 * Map的所有value，按Map的顺序
	 */
	public static List<String> getValue(Map<String, String> map) {
		return map == null ? new ArrayList<String>() : new ArrayList<>(map.values());
	}

	/**
	 * List是否为null或空
	 */
	public static boolean listIsEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 去掉重复项，保留第一次出现的顺序
	 */
	public static <T> List<T> removeDuplicate(List<T> list) {
		// Keeps first occurrences by equals and hashCode, e.g. [a, b, a, c] gives [a, b, c].
		return new ArrayList<>(new LinkedHashSet<>(list));
	}
}
