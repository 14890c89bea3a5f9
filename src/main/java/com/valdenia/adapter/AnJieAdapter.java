/*
 * Shows a list of strings, one per row in a single TextView, reusing rows through a holder kept in
 * the view's tag. InterstAdapter and LimitAdapter extend it without changes.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;

import java.util.List;

/**
 * 房贷计算器：按揭成数选择列表
 */
public class AnJieAdapter extends BaseAdapter {
    private List<String> data;
    private LayoutInflater inflater = null;

    public AnJieAdapter(Context context, List<String> data) {
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return null != data ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // When the list exists, an out-of-range position throws instead of returning null.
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
            // Inflating with a null parent ignores the layout params set on the row root in XML.
            convertView = inflater.inflate(R.layout.loan_dialog_item, null);
            holder.txt = (TextView) convertView.findViewById(R.id.loan_dialog_item_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt.setText(getItem(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView txt;
    }
}
