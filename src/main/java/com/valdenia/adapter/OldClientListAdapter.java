/*
 * Binds a list of OldClientAnalysis messages to rows of msg_item_layout, showing each message's
 * title, creation time and message text. The constructor keeps the caller's list by reference, and
 * a null list gives zero rows. Rows are recycled: new rows are inflated only when no old view is
 * offered, and their TextViews are kept in a ViewHolder stored in the row's tag.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.OldClientAnalysis;

import java.util.ArrayList;
import java.util.List;

public class OldClientListAdapter extends BaseAdapter {

    /**
     * The empty starting list is always replaced by the constructor argument, which may be null.
     */
    private List<OldClientAnalysis> data = new ArrayList<OldClientAnalysis>();
    private LayoutInflater inflater = null;
    private Context context;

    public OldClientListAdapter(Context context, List<OldClientAnalysis> data) {

        this.context = context;
        this.data = data;
        // The inflater is fetched once and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public OldClientAnalysis getItem(int position) {
        // Indexes straight into the list, so position must be below getCount().
        return data != null ? data.get(position) : null;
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
            // The row is inflated without a parent, so the layout params of the row root are not
            // applied.
            convertView = inflater.inflate(R.layout.msg_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.contents = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OldClientAnalysis analysis = getItem(position);
        if (analysis != null) {
            holder.title.setText(analysis.getTitle());
            // Comparing from the constant means a null read flag falls through. "1" colors the
            // title red_price and "0" colors it text_black. Any other value keeps the title's
            // current color, which on a recycled row is the color left from an earlier item.
            if ("1".equals(analysis.getIsread())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.red_price));
            } else if ("0".equals(analysis.getIsread())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            holder.time.setText(analysis.getCreatedAt());
            holder.contents.setText(analysis.getMessage());
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView contents;
    }


}
