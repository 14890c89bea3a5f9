/*
 * Reuses AnJieAdapter's single-text rows unchanged for a list of rate choices.
 */
package com.valdenia.adapter;

import android.content.Context;

import java.util.List;

/**
 * 房贷计算器：利率选择列表
 */
public class InterstAdapter extends AnJieAdapter {

    public InterstAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
