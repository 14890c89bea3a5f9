/*
 * Fills a grid with fifteen fixed poster template drawables, one per cell, loading each as a
 * bitmap through Glide into a recycled cell view. The cell's holder also keeps a second ImageView,
 * maker1, which getView does not set.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdenia.R;

public class TookeenPosterGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Integer[] mbs;

    public TookeenPosterGridViewAdapter(Context context) {
        // This order is the grid order; getCount follows this array's length, so adding a drawable
        // adds a cell.
        mbs = new Integer[]{R.drawable.mb1, R.drawable.mb2, R.drawable.mb3, R.drawable.mb4, R.drawable.mb5, R.drawable.mb6, R.drawable.mb7, R.drawable.mb8, R.drawable.mb9, R.drawable.mb11, R.drawable.mb12, R.drawable.mb13, R.drawable.mb14, R.drawable.mb15, R.drawable.mb16};
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mbs.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, boxed as an Integer.
        return position;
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
            // Inflating against the parent without attaching to it keeps the item layout's size
            // parameters for the grid cell.
            convertView = this.inflater.inflate(R.layout.tookeen_poster_gv_item, parent, false);
            holder.mb1 = (ImageView) convertView.findViewById(R.id.mb1);
            holder.maker1 = (ImageView) convertView.findViewById(R.id.maker1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Glide replaces any pending load on a recycled ImageView, so fast scrolling does not
        // leave a stale template in the cell.
        Glide.with(context).load(mbs[position]).asBitmap().into(holder.mb1);

        return convertView;
    }

    static class ViewHolder {
        public ImageView mb1;
        public ImageView maker1;

    }
}
