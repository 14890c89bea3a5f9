/*
 * Lists the CommStepAnalysis steps of one commission row, one info text and one time text per
 * step, inside the nested ListView built by CommDetailAdapter. Its data list is shared with that
 * adapter's row holder, which edits the list in place and then calls notifyDataSetChanged.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.CommStepAnalysis;

import java.util.List;

public class CommDetailInnerAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Context context;
    private List<CommStepAnalysis> data;

    public CommDetailInnerAdapter(Context context, List<CommStepAnalysis> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no positions and getItem is not
        // reached.
        return null != data ? data.size() : 0;
    }

    @Override
    public CommStepAnalysis getItem(int position) {
        return null != data ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters set on the item layout's
            // root view.
            convertView = inflater.inflate(R.layout.act_comm_detail_step_item, null);
            holder.info = (TextView) convertView.findViewById(R.id.act_comm_detail_step_txt_rated_hint);
            holder.time = (TextView) convertView.findViewById(R.id.act_comm_detail_step_txt_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommStepAnalysis csa = getItem(position);
        // A null step leaves the recycled view showing the texts of whatever step it held last.
        if (null != csa) {
            holder.info.setText(csa.getInfo());
            holder.time.setText(csa.getTime());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView info, time;
    }
}
