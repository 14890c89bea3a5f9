/*
 * Presents a checklist of buildings a client can be reported to. Each row shows title, city and
 * trimmed rebate, with a check icon that starts checked when the building's id is in the shared
 * checkList. Tapping a row toggles its own check state and icon, then calls the
 * ReportBuildOnItemClick callback with the row's position. Rows whose disabled flag is 1 are
 * greyed, hide the check icon and ignore taps. This adapter only reads checkList, so keeping that
 * list in step with the callbacks is left to the caller.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportBaseAnalysis;

import java.util.ArrayList;
import java.util.List;

public class ClientReportBuildAdapter extends BaseAdapter {
    private List<ReportBaseAnalysis> data;
    private Context context;
    private LayoutInflater inflater = null;// 得到一个LayoutInfalter对象用来导入布局
    /**
     * Ids of buildings to show as checked; it must not be null once a row is bound, and the
     * adapter holds the caller's list reference rather than a copy.
     */
    private ArrayList<String> checkList;
    private ReportBuildOnItemClick onItemClick;

    public interface ReportBuildOnItemClick{
        void onItemClick(int position);
    }

    /** 构造函数 */
    public ClientReportBuildAdapter(Context context, List<ReportBaseAnalysis> data, ArrayList<String> checkList,ReportBuildOnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
        this.checkList = checkList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 组件集合的长度(表中的item项数) */
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /** 根据指定的项获取组件 */
    @Override
    public ReportBaseAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.client_report_building_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.client_report_building_layout);
            holder.name = (TextView) convertView.findViewById(R.id.city_mult_choose_item_name);
            holder.city = (TextView) convertView.findViewById(R.id.client_report_building_city);
            holder.commission = (TextView) convertView.findViewById(R.id.client_report_commission);
            holder.checkImg = (ImageView) convertView.findViewById(R.id.city_mult_choose_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportBaseAnalysis analysis = getItem(position);
        if (analysis != null){
            holder.name.setText(analysis.getTitle());
            holder.city.setText(analysis.getCity());
            holder.commission.setText(analysis.getRebate().trim());
            // The check state is stored as a tag on the row layout, so the click listener can
            // toggle it without holding the holder or the bean.
            if (checkList.contains(analysis.getId())){
                holder.layout.setTag(R.id.id_bool,true);
                holder.checkImg.setImageResource(R.drawable.list_checked);
            }else {
                holder.layout.setTag(R.id.id_bool,false);
                holder.checkImg.setImageResource(R.drawable.list_uncheck);
            }
            // Position and icon are tagged on the layout too; because they are refreshed on every
            // bind, a recycled row reports the position it currently shows.
            holder.layout.setTag(R.id.id_info_position,position);
            holder.layout.setTag(R.id.id_imageview,holder.checkImg);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored boolean, then redraws the icon from the new value; a row
                    // bound unchecked, for example, becomes true and shows list_checked.
                    v.setTag(R.id.id_bool,!(boolean)v.getTag(R.id.id_bool));
                    if ((boolean)v.getTag(R.id.id_bool)){
                        ((ImageView)v.getTag(R.id.id_imageview)).setImageResource(R.drawable.list_checked);
                        // Both branches pass the same position, so the callback is told which row
                        // was toggled but not its new state.
                        onItemClick.onItemClick((int)v.getTag(R.id.id_info_position));
                    }else {
                        ((ImageView)v.getTag(R.id.id_imageview)).setImageResource(R.drawable.list_uncheck);
                        onItemClick.onItemClick((int)v.getTag(R.id.id_info_position));
                    }
                }
            });
            // This runs after setOnClickListener, which makes the view clickable, so a disabled
            // row ends up non-clickable; reversing the order would let disabled rows toggle.
            if (analysis.getDisabled()==1){
                holder.layout.setClickable(false);
                holder.name.setTextColor(context.getResources().getColor(R.color.halving_line_level1));
                holder.checkImg.setVisibility(View.INVISIBLE);
            }else if (analysis.getDisabled()==0){
                holder.layout.setClickable(true);
                holder.checkImg.setVisibility(View.VISIBLE);
                holder.name.setTextColor(context.getResources().getColor(R.color.my_item_txt));
            }
        }
        return convertView;
    }

    private static class ViewHolder{
        RelativeLayout layout;
        TextView name;
        TextView city;
        TextView commission;
        ImageView checkImg;
    }
}
