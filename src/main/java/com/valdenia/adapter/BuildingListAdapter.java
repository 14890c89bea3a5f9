/*
 * Binds message-style entries from a list of analysis objects to msg_item_layout rows, showing
 * title, update time and content. The title colour follows the entry's status code, and a detail
 * section appears only when the entry has a non-blank detail URL. getCount and getItem treat a
 * null list as empty, so getView then binds nothing.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.BuildingListAnalysis;

import java.util.ArrayList;
import java.util.List;

public class BuildingListAdapter extends BaseAdapter {
    private List<BuildingListAnalysis> data = new ArrayList<BuildingListAnalysis>();
    private Context context;
    private LayoutInflater inflater = null;// 得到一个LayoutInfalter对象用来导入布局

    /** 构造函数 */
    public BuildingListAdapter(Context context, List<BuildingListAnalysis> data) {
        this.context = context;
        this.data = data;
        // The inflater comes from the given context's system service, so the context must not be
        // null.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 组件集合的长度(表中的item项数) */
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /** 根据指定的项获取组件 */
    public BuildingListAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the layout parameters of the layout's root
            // are not applied.
            convertView = inflater.inflate(R.layout.msg_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.contents = (TextView) convertView.findViewById(R.id.item_content);
            holder.detail_layout = (RelativeLayout) convertView.findViewById(R.id.detail_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuildingListAnalysis dataItem = getItem(position);
        if (dataItem != null) {
            holder.title.setText(dataItem.getTitle());
            // Status "5" colours the title red_price and status "6" colours it text_black; any
            // other status sets no colour, so the title keeps the colour the view already has.
            if ("5".equals(dataItem.getStatus())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.red_price));
            } else if ("6".equals(dataItem.getStatus())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            // The URL is trimmed before the emptiness check, so a URL made only of spaces hides
            // the detail layout just as an empty one does; getDetailUrl must not return null.
            if (TextUtils.isEmpty(dataItem.getDetailUrl().trim())) {
                holder.detail_layout.setVisibility(View.GONE);
            } else {
                holder.detail_layout.setVisibility(View.VISIBLE);
            }
            holder.time.setText(dataItem.getUpdatedAt());
            holder.contents.setText(dataItem.getContent());
        }
        return convertView;
    }
    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView contents;
        RelativeLayout detail_layout;
    }
}
