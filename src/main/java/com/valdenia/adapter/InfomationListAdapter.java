/*
 * Fills a ListView of information items from ImfomationBean.Result, each row showing a rounded
 * thumbnail, title, update time and view count. Row views are cached in a holder kept in the
 * view's tag. Images are loaded by Glide, with a default drawable shown while loading or on
 * failure.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.analysis.ImfomationBean;
import com.valdenia.utils.GlideRoundTransform;

import java.util.List;

public class InfomationListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImfomationBean.Result> data;

    public InfomationListAdapter(Context mContext, List<ImfomationBean.Result> data) {
        this.mContext = mContext;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The count equals the list size, so an empty list shows no rows.
        return (data.size() != 0) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InfoViewHolder holder;
        // Inflating against parent with attachToRoot set to false keeps the layout's own
        // parameters and leaves attaching the row to the ListView.
        if (convertView == null) {
            holder = new InfoViewHolder();
            convertView = mInflater.inflate(R.layout.layout_zx_information, parent, false);
            holder.img_zt = (ImageView) convertView.findViewById(R.id.img_zt);
            holder.text_zx_name = (TextView) convertView.findViewById(R.id.text_zx_name);
            holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            holder.text_number = (TextView) convertView.findViewById(R.id.text_number);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder) convertView.getTag();
        }
        if (data != null) {
            ImfomationBean.Result result = this.data.get(position);
            // GlideRoundTransform gets a radius argument of 5. The placeholder and the error image
            // are the same default drawable, so a failed load looks like one still in progress.
            Glide.with(mContext).load(result.getPic())
                    .placeholder(R.drawable.ic_default)  // 占位
                    .error(R.drawable.ic_default)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(holder.img_zt);
            holder.text_zx_name.setText(result.getTitle());
            holder.text_time.setText(result.getUpdatedAt());
            holder.text_number.setText(result.getCheck());
        }
        return convertView;
    }

    private class InfoViewHolder {
        private TextView text_zx_name, text_time, text_number;
        private ImageView img_zt;
    }
}
