/*
 * Supplies a list with ten rows, each inflated from the information item layout and reused through
 * a holder kept in the view tag. getView finds the six child views once per new row and stores
 * them in the holder, but writes nothing into them, so every row shows the layout's own default
 * content.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;

public class ShareAdapter extends BaseAdapter {
    private Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A fixed row count with no backing data, so positions 0 to 9 all look alike.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhloder viewHolder = null;
        if (convertView == null) {
            viewHolder = new Viewhloder();
            // Inflating only when no recycled view is passed in means the findViewById lookups
            // below run once per row view.
            convertView = View.inflate(context, R.layout.frg_imfomation_item, null);
            viewHolder.img_item = (ImageView) convertView.findViewById(R.id.img_item);
            viewHolder.text_iten_titel = (TextView) convertView.findViewById(R.id.text_iten_titel);
            viewHolder.text_src = (TextView) convertView.findViewById(R.id.text_src);
            viewHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.text_share_umber = (TextView) convertView.findViewById(R.id.text_share_umber);
            viewHolder.text_look_number = (TextView) convertView.findViewById(R.id.text_look_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Viewhloder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is attached to the row with setTag so recycled rows skip the
     * lookups.
     */
    public class Viewhloder {
        public ImageView img_item;
        public TextView text_iten_titel;
        public TextView text_src;
        public TextView text_time;
        public TextView text_share_umber;
        public TextView text_look_number;
    }

}
