/*
 * Same row logic as the province list, but over RegitBeans items. Each row shows the item's value
 * text in a single TextView and is reused through a holder kept in its tag. getItem gives back the
 * whole item so the caller can use its other fields after a tap.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.RegitBeans;

import java.util.List;

/**
 * 申请账号：选择地区的城市列表（显示value，name是提交的编码）
 */
public class ListSubclassAdapter extends BaseAdapter {
    private List<RegitBeans.ItemBean> data;
    private LayoutInflater inflater = null;

    public ListSubclassAdapter(Context context, List<RegitBeans.ItemBean> data) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return null != data ? data.size() : 0;
    }

    @Override
    public RegitBeans.ItemBean getItem(int position) {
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
            // Uses the same regit_city_item layout as the province and district lists.
            convertView = inflater.inflate(R.layout.regit_city_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.regit_city_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only value is shown on screen.
        holder.name.setText(getItem(position).value);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
