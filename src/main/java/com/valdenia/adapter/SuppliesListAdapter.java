/*
 * Lists SuppliesListAnalysis records, one row per record, showing each record's type, creation
 * time and hoped-for time in three text views. getView recycles rows through a ViewHolder stored
 * in the view tag. It reads each record through getItem, which also guards against a null list.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.SuppliesListAnalysis;

import java.util.List;

public class SuppliesListAdapter extends BaseAdapter {
    private Context context;
    private List<SuppliesListAnalysis> data;
    private LayoutInflater inflater = null;

    public SuppliesListAdapter(Context context, List<SuppliesListAnalysis> data) {
        this.context = context;
        this.data = data;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in it.
        return data != null ? data.size() : 0;
    }

    @Override
    public SuppliesListAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.act_supplies_list_item, null);
            holder.type = (TextView) convertView
                    .findViewById(R.id.supplies_list_txt_type);
            holder.applyTime = (TextView) convertView
                    .findViewById(R.id.supplies_list_txt_apply_time);
            holder.expectTime = (TextView) convertView
                    .findViewById(R.id.supplies_list_txt_expect_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SuppliesListAnalysis item = getItem(position);
        // getItem returns null only when data is null; in that case a recycled row keeps its
        // previous text.
        if (item != null) {
            holder.type.setText(item.getType());
            holder.applyTime.setText(item.getCreatedAt());
            holder.expectTime.setText(item.getHopeAt());
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it keeps the three text views found when
     * the row was inflated.
     */
    private static class ViewHolder {
        TextView type;
        TextView applyTime;
        TextView expectTime;
    }

}
