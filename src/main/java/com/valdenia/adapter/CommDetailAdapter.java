/*
 * Shows one row per CommCashAnalysis, each with an amount and a nested ListView of
 * CommStepAnalysis steps drawn by a CommDetailInnerAdapter. Each recycled row view owns its own
 * step list and inner adapter, and both are refilled on every bind. The host's callback is invoked
 * whenever the last row is bound.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.myDetail.CommDetailAct;
import com.valdenia.analysis.CommCashAnalysis;
import com.valdenia.analysis.CommStepAnalysis;
import com.lannelor.fmh.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Context context;
    private List<CommCashAnalysis> data;
    private CommDetailAct.callback callback;

    public CommDetailAdapter(Context context, List<CommCashAnalysis> data, CommDetailAct.callback cp) {
        this.context = context;
        this.data = data;
        this.callback = cp;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public CommCashAnalysis getItem(int position) {
        return null != data ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.act_comm_detail_item, null);
            holder.cash = (TextView) convertView.findViewById(R.id.act_comm_detail_item_txt_cash);
            holder.cashList = (ListView) convertView.findViewById(R.id.act_comm_detail_item_list);
            // The inner adapter keeps a reference to holder.temp, so later clear and addAll calls
            // on that list change what it shows without creating a new adapter.
            holder.adapter = new CommDetailInnerAdapter(context, holder.temp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommCashAnalysis cca = getItem(position);
        if (null != cca) {
            holder.cash.setText(cca.getMoney());
            // The row view may have shown another position before, so clearing first keeps that
            // position's steps out of this row.
            holder.temp.clear();
            holder.temp.addAll(getItem(position).getBackStatus());
            holder.cashList.setAdapter(holder.adapter);
            holder.cashList.setDivider(null);
            // This is called after setAdapter, so the nested list it receives already holds this
            // row's adapter and steps.
            ViewUtils.setListViewHeightBasedOnChildren(holder.cashList);
            holder.adapter.notifyDataSetChanged();
            // notify the host once the last row has been bound
            if (position == (data.size() - 1)) {
                callback.back();
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView cash;
        ListView cashList;
        CommDetailInnerAdapter adapter;
        List<CommStepAnalysis> temp = new ArrayList<CommStepAnalysis>();
    }
}
