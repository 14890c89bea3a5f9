/*
 * Reuses AnJieAdapter's rows unchanged; only the constructor narrows the context to an Activity.
 */
package com.valdenia.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 房贷计算器：贷款年限选择列表
 */
public class LimitAdapter extends AnJieAdapter {

    public LimitAdapter(Activity context, List<String> data) {
        super(context, data);
    }
}
