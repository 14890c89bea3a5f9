/*
 * Gson target for the city list response: the result rows plus code, message and count strings.
 */
package com.valdenia.activity.adress;

import java.util.List;

/**
 * 排序工具类字段
 */
public class AllSorModel {

    public List<SortModel> result;
    public String code;
    public String message;
    public String counts;

}
