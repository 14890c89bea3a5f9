/*
 * Shows a horizontal strip of album category labels and tracks which one is selected. The selected
 * index is the only selection state; getView paints the row at that index red and every other row
 * in the normal colours. A click updates the index, reports it through the callback and triggers a
 * full rebind, so the old selection loses its highlight.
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

import java.util.List;

/**
 * 楼盘相册分类标签的adapter
 */
public class HouseAlbumHeadAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<String> data;
    private callback callback;
    /**
     * Index of the highlighted tab; starting at 0 means the first tab is selected before any
     * click.
     */
    private int select = 0;

    public HouseAlbumHeadAdapter(Context context, List<String> data, callback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View block;
        if (convertView == null) {
            holder = new ViewHolder();
            block = inflater.inflate(R.layout.house_album_head_item_hori, null);
            holder.layout = (RelativeLayout) block.findViewById(R.id.house_album_head_item_layout);
            holder.txt = (TextView) block.findViewById(R.id.house_album_head_item_txt);
            holder.view = block.findViewById(R.id.house_album_head_item_view);
            block.setTag(holder);

        } else {
            block = convertView;
            holder = (ViewHolder) block.getTag();
        }

        String entity = getItem(position);
        if (entity != null) {
            holder.txt.setText(entity);
            // The holder and position are stored on the clickable layout, so the listener acts on
            // the row it was clicked in even after the view is recycled for another position.
            holder.layout.setTag(R.id.id_viewholder, holder);
            holder.layout.setTag(R.id.id_info_position, position);

            // Both branches set colours because a recycled view still carries the previous row's
            // colours.
            if (position == select) {
                holder.txt.setTextColor(context.getResources().getColor(R.color.tab_select_red));
                holder.view.setBackgroundResource(R.color.tab_select_red);
            } else {
                holder.txt.setTextColor(context.getResources().getColor(R.color.detail_txt_color));
                holder.view.setBackgroundResource(R.color.halving_line_level1);
            }

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder tem = (ViewHolder) v.getTag(R.id.id_viewholder);
                    int position = (int) v.getTag(R.id.id_info_position);

                    // The clicked tab is recoloured at once, and notifyDataSetChanged then redraws
                    // every row from select, which clears the previous highlight. The callback is
                    // called without a null check, so the constructor must receive a non-null
                    // callback.
                    tem.txt.setTextColor(context.getResources().getColor(R.color.tab_select_red));
                    tem.view.setBackgroundResource(R.color.tab_select_red);
                    select = position;
                    callback.back(position);
                    notifyDataSetChanged();
                }
            });

        }
        return block;
    }


    public interface callback {
        void back(int position);
    }

    private static class ViewHolder {
        RelativeLayout layout;
        TextView txt;
        View view;
    }
}
