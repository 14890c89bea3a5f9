/*
 * Binds a list of NewClientListAnalysis messages to rows of msg_item_layout, filling in each row's
 * title, update time and content. The constructor keeps the caller's list by reference, so the
 * caller changes that list and then notifies the adapter; a null list gives zero rows. Rows are
 * recycled: getView inflates only when no old view is offered, and keeps the looked-up TextViews
 * in a ViewHolder stored in the row's tag.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.NewClientListAnalysis;

import java.util.ArrayList;
import java.util.List;

public class NewClientListAdapter extends BaseAdapter {

    /**
     * The empty starting list is always replaced by the constructor argument, which may be null.
     */
    private List<NewClientListAnalysis> data = new ArrayList<NewClientListAnalysis>();
    private LayoutInflater inflater = null;
    private Context context;

    public NewClientListAdapter(Context context, List<NewClientListAnalysis> data) {

        this.context = context;
        this.data = data;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public NewClientListAnalysis getItem(int position) {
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
        NewClientListAnalysis analysis = getItem(position);
        if (analysis != null) {
            holder.title.setText(analysis.getTitle());
            // Comparing from the constant means a null status just falls through. Status "5"
            // colors the title red_price and "6" colors it text_black. Any other value leaves the
            // title's current color as it is, which on a recycled row is the color set for an
            // earlier item.
            if ("5".equals(analysis.getStatus())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.red_price));
            } else if ("6".equals(analysis.getStatus())) {
                holder.title.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            holder.time.setText(analysis.getUpdatedAt());
            holder.contents.setText(analysis.getContent());
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView contents;
    }


}
