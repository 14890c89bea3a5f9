/*
 * Shows one client's buildings as rows of report_build_item_inner, filling in the title, city and
 * rebate text. The list is kept by reference and can be replaced through setData. After replacing
 * it, the owner must call notifyDataSetChanged for the rows to redraw. Rows are recycled through a
 * ViewHolder kept in each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valvodex.pullTofresh.PullToRefreshListView;

import java.util.List;

public class ReportBuildInnerAdapter extends BaseAdapter {

    private List<ReportBaseAnalysis> data;
    private LayoutInflater inflater = null;
    private Context context;
    private PullToRefreshListView mPullListView;

    public ReportBuildInnerAdapter(Context context, List<ReportBaseAnalysis> data, PullToRefreshListView pullListView) {

        this.context = context;
        this.data = data;
        this.mPullListView = pullListView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, for example before setData is called.
        return data != null ? data.size() : 0;
    }

    @Override
    public ReportBaseAnalysis getItem(int position) {
        // Indexes straight into the list, so position must be below getCount().
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the list reference and does not notify. The caller must call notifyDataSetChanged
     * afterwards, as ReportBuildAdapter does after its height update.
     */
    public void setData(List<ReportBaseAnalysis> data) {

        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params of the row root are not applied.
            convertView = inflater.inflate(R.layout.report_build_item_inner, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.report_build_item_inner_layout);
            holder.name = (TextView) convertView.findViewById(R.id.report_build_item_inner_txt_name);
            holder.city = (TextView) convertView.findViewById(R.id.report_build_item_inner_txt_city);
            holder.commission = (TextView) convertView.findViewById(R.id.report_build_item_inner_txt_commission);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReportBaseAnalysis lesson = getItem(position);

        if (lesson != null) {

            holder.name.setText(lesson.getTitle());
            holder.city.setText(lesson.getCity());
            // A null rebate sets an empty string, so a recycled row never shows the previous
            // building's value. A non-null rebate has its surrounding whitespace trimmed.
            if(lesson.getRebate() != null)
            holder.commission.setText(lesson.getRebate().trim());
            else
            holder.commission.setText("");

        }

        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout layout;
        TextView leadsee;
        TextView name;
        TextView city;
        TextView commission;
    }
}
