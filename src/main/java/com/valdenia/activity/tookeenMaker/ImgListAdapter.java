/*
 * Base adapter for lists: a subclass supplies a list and a row layout id and fills each row in
 * bandData. getView inflates the layout only when no recycled view is passed in, keeps a
 * ViewHolder in the view's tag, and reads it back on reuse. For that reason bandData must reset
 * every view it touches for each position.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类在bandData里给每行绑定数据
 */
public abstract class ImgListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private int layoutId;

    public ImgListAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem has no such guard.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the row root's layout params from the
            // XML.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bandData(position, holder);
        return convertView;
    }

    public abstract void bandData(int position, ViewHolder holder);

    public static class ViewHolder {
        private View itemView;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Looks the view up on every call; nothing is cached.
         */
        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
