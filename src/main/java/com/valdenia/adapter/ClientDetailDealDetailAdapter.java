/*
 * Lists the buildings in a client's deal, one row per entry, showing the building name and the
 * purchased house number, each after a Chinese label. Row widgets are cached in a holder stored as
 * the view's tag, so recycled rows are only rebound.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.DealBuildingAnalysis;

import java.util.List;

public class ClientDetailDealDetailAdapter extends BaseAdapter {
    private List<DealBuildingAnalysis> data;
    private Context context;
    private LayoutInflater inflater = null;// 得到一个LayoutInfalter对象用来导入布局

    /** 构造函数 */
    public ClientDetailDealDetailAdapter(Context context, List<DealBuildingAnalysis> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 组件集合的长度(表中的item项数) */
    public int getCount() {
        // A null list counts as zero rows, so getView is never called for it.
        return data != null ? data.size() : 0;
    }

    /** 根据指定的项获取组件 */
    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated against the parent without being attached, so the parent's
            // layout parameters apply to the row root.
            convertView = inflater.inflate(R.layout.client_detail_deal_detail_item_layout, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.houseNb = (TextView) convertView.findViewById(R.id.houseNub);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly rather than through getItem; a null entry leaves the recycled
        // row's previous text in place.
        DealBuildingAnalysis analysis = data.get(position);
        if (analysis != null){
            // Each label is placed before its value, so a title X is shown as 楼盘名称:X.
            holder.title.setText("楼盘名称:"+analysis.getTitle());
            holder.houseNb.setText("所购房号:"+analysis.getHouseNo());
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView title;
        TextView houseNb;
    }
}
