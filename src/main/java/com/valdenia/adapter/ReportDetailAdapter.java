/*
 * Lists status records, showing each record's status note and creation time in two TextViews. Rows
 * are reused through a holder kept in the view's tag, and both texts are set on every bind. The
 * ReportDetail callback is taken in the constructor and stored, but the row binding never calls
 * it.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.StatusInfoAnalysis;

import java.util.List;

/**
 * 报备详情：报备状态记录列表
 */
public class ReportDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<StatusInfoAnalysis> data;
    private ReportDetail reportDetail;

    public ReportDetailAdapter(Context context, List<StatusInfoAnalysis> data, ReportDetail reportDetail) {
        this.data = data;
        this.reportDetail = reportDetail;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return null != data ? data.size() : 0;
    }

    @Override
    public StatusInfoAnalysis getItem(int position) {
        // With a non-null list, an out-of-range position throws.
        return null != data ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.report_detail_item, null);
            holder.status = (TextView) convertView.findViewById(R.id.report_detail_item_txt_status);
            holder.time = (TextView) convertView.findViewById(R.id.report_detail_item_txt_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StatusInfoAnalysis analysis = getItem(position);
        holder.status.setText(analysis.getStatusNote());
        // The time string is shown exactly as stored, with no formatting.
        holder.time.setText(analysis.getCreatedAt());
        return convertView;
    }

    private static class ViewHolder {
        TextView status;
        TextView time;
    }

    /**
     * 通知报备详情页刷新列表
     */
    public interface ReportDetail {
        /**
         * Takes no arguments, so the receiver must reload its data itself.
         */
        void reportDetail();
    }
}
