/*
 * Shows one row per client report with building name, creation time, protection date and a
 * five-step progress bar. getView fills the plain text fields, then setData maps the report's
 * status code to a timeline image and to which step labels are drawn in the highlight colour. The
 * fifth step label's layout text is captured once when the row is inflated and restored on every
 * bind. That restore is needed because status "9" rewrites the label and rows are recycled.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportInfoAnalysis;

import java.util.List;

public class ClientDetailRateAdapter extends BaseAdapter{
    private List<ReportInfoAnalysis> data;
    private Context context;
    private LayoutInflater inflater = null;// 得到一个LayoutInfalter对象用来导入布局

    /** 构造函数 */
    public ClientDetailRateAdapter(Context context, List<ReportInfoAnalysis> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 组件集合的长度(表中的item项数) */
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /** 根据指定的项获取组件 */
    @Override
    public ReportInfoAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.client_detail_rate_item, null);
            holder.buildName = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_build_name);
            holder.time = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_time);
            holder.rate = (ImageView) convertView.findViewById(R.id.client_detail_rate_img_rate);
            holder.step1 = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_step1);
            holder.step2 = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_step2);
            holder.step3 = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_step3);
            holder.step4 = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_step4);
            holder.step5 = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_step5);
            // Captured before any bind changes step5, so it holds the layout's own text; every
            // later bind restores the label from it.
            holder.step5Text = holder.step5.getText();
            holder.defendDate = (TextView) convertView.findViewById(R.id.client_detail_rate_txt_defend_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportInfoAnalysis analysis = getItem(position);
        if (analysis != null){
            holder.buildName.setText(analysis.getBuildingName());
            holder.time.setText(analysis.getCreatedAt());
            holder.defendDate.setText(analysis.getDefendDate());
            // Status-dependent styling is applied last, and it is skipped for a null entry, which
            // leaves the recycled row's previous contents.
            setData(analysis,holder);
        }
        return convertView;
    }

    /**
     * Each recognised status group sets the timeline image and all five label colours, so a
     * recycled row keeps no colour from its previous item. A status outside every group changes
     * nothing except restoring step5's text. getStatus must not return null, because equals is
     * called on its result.
     */
    private void setData(ReportInfoAnalysis analysis, ViewHolder holder) {
        /*
        1报备审核中
        2客户审核中
        3有效报备
        4带看客户
        5认购确认
        6成交签约
        7结佣成交
        9退房客户
        * */
        holder.step5.setText(holder.step5Text);
        // First stage: codes 1, 2 and 101 show timer_shaft_1 and highlight only step1.
        if(analysis.getStatus().equals("1") || analysis.getStatus().equals("2") || analysis.getStatus().equals("101")){
            holder.rate.setImageResource(R.drawable.timer_shaft_1);
            holder.step1.setTextColor(context.getResources().getColor(R.color.title));//报备
            holder.step2.setTextColor(context.getResources().getColor(R.color.detail_txt_color));//保护期
            holder.step3.setTextColor(context.getResources().getColor(R.color.detail_txt_color));//到访
            holder.step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));//认购
            holder.step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }else if(analysis.getStatus().equals("3") || analysis.getStatus().equals("10")){
            holder.rate.setImageResource(R.drawable.timer_shaft_2);
            holder.step1.setTextColor(context.getResources().getColor(R.color.title));
            holder.step2.setTextColor(context.getResources().getColor(R.color.title));
            holder.step3.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            holder.step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            holder.step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }else if (analysis.getStatus().equals("4") || analysis.getStatus().equals("5") || analysis.getStatus().equals("12")){
            holder.rate.setImageResource(R.drawable.timer_shaft_3);
            holder.step1.setTextColor(context.getResources().getColor(R.color.title));
            holder.step2.setTextColor(context.getResources().getColor(R.color.title));
            holder.step3.setTextColor(context.getResources().getColor(R.color.title));
            holder.step4.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
            holder.step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }else if (analysis.getStatus().equals("6")){
            holder.rate.setImageResource(R.drawable.timer_shaft_4);
            holder.step1.setTextColor(context.getResources().getColor(R.color.title));
            holder.step2.setTextColor(context.getResources().getColor(R.color.title));
            holder.step3.setTextColor(context.getResources().getColor(R.color.title));
            holder.step4.setTextColor(context.getResources().getColor(R.color.title));
            holder.step5.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
        }else if (analysis.getStatus().equals("7")  || analysis.getStatus().equals("9")){
            holder.rate.setImageResource(R.drawable.timer_shaft_5);
            holder.step1.setTextColor(context.getResources().getColor(R.color.title));
            holder.step2.setTextColor(context.getResources().getColor(R.color.title));
            holder.step3.setTextColor(context.getResources().getColor(R.color.title));
            holder.step4.setTextColor(context.getResources().getColor(R.color.title));
            holder.step5.setTextColor(context.getResources().getColor(R.color.title));
            if (analysis.getStatus().equals("9")){
                holder.step5.setText("退房客户");
            }
        }
    }

    private static class ViewHolder{
        TextView buildName;
        TextView time;
        ImageView rate;
        TextView step1;
        TextView step2;
        TextView step3;
        TextView step4;
        TextView step5;
        TextView defendDate;//保护期
        /**
         * Label text of step5 as inflated from the layout, kept per holder so that it survives
         * recycling.
         */
        CharSequence step5Text;
    }
}
