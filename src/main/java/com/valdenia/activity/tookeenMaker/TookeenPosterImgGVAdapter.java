/*
 * Fills a GridView with drawable resource ids, each cell showing imgs[i] in its ImageView. A null
 * array gives zero cells and null items, and an item's id is its position. Recycled cells keep
 * their ViewHolder in the view's tag, so inflation and the ImageView lookup happen only when no
 * view is passed in.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdenia.R;

public class TookeenPosterImgGVAdapter extends BaseAdapter{

    private Context context;
    private int[] imgs;
    private LayoutInflater inflater = null;

    public TookeenPosterImgGVAdapter(Context context, int[] imgs) {
        this.context = context;
        this.imgs = imgs;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
    }

    @Override
    public int getCount() {
        return imgs!=null?imgs.length:0;
    }

    @Override
    public Object getItem(int i) {
        return imgs!=null?imgs[i]:null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view==null){
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the cell's layout params without
            // adding the cell, which the grid does itself.
            view = inflater.inflate(R.layout.mb_gv_item,viewGroup,false);
            holder.gvImg = (ImageView) view.findViewById(R.id.gv_item_img);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every call, so a recycled cell never shows the previous position's image.
        holder.gvImg.setImageResource(imgs[i]);
        return view;
    }

    private static class ViewHolder{
        private ImageView gvImg;
    }
}
