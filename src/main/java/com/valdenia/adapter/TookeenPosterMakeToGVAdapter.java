/*
 * Shows TookeenPosterMTBean entries in a grid, each cell with an icon, a title, a location line
 * and an average price. getView recycles cells through a holder kept in the view tag. It loads the
 * icon address with xUtils image binding, using options from AppData, and writes the texts,
 * putting a fixed placeholder in place of an empty price.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.TookeenPosterMTBean;
import com.valdenia.global.AppData;
import com.valdenia.widget.SquareImageView;

import java.util.List;

import org.xutils.x;

public class TookeenPosterMakeToGVAdapter extends BaseAdapter {
    private Context context;
    private List<TookeenPosterMTBean> data;
    private LayoutInflater inflater = null;

    public TookeenPosterMakeToGVAdapter(Context context, List<TookeenPosterMTBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // This works like a plain null check, since an empty list already gives a size of 0.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    @Override
    public TookeenPosterMTBean getItem(int position) {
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
            // Inflated against the parent without attaching to it, so the item layout's size
            // parameters are kept.
            convertView = inflater.inflate(R.layout.tooken_pm_toact_item, parent, false);
            holder.houseIcon = (SquareImageView) convertView
                    .findViewById(R.id.house_icon);
            holder.houseName = (TextView) convertView
                    .findViewById(R.id.house_name);
            holder.sqName = (TextView) convertView
                    .findViewById(R.id.sq_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.average_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TookeenPosterMTBean item = getItem(position);
        if (item != null) {
            // x.image().bind replaces any earlier load for this ImageView, so a recycled cell
            // shows the new icon; no callback is passed.
            x.image().bind(holder.houseIcon, item.getIcon(),
                    AppData.getImageOptions(271, 152, 0, ImageView.ScaleType.CENTER_CROP), null);
            holder.houseName.setText(item.getTitle());
            // City and county are joined with no separator; for example, "A" and "B" give "AB".
            holder.sqName.setText(item.getCity() + item.getCounty());
            // A price made only of whitespace counts as empty: "  " trims to "" and shows the
            // placeholder, while a non-empty price is shown untrimmed.
            if (!TextUtils.isEmpty(item.getPriceAvg().trim())) {
                holder.price.setText(item.getPriceAvg());
            } else {
                holder.price.setText("暂无");
            }

        }
        return convertView;
    }

    private static class ViewHolder {
        SquareImageView houseIcon;
        TextView houseName;
        TextView sqName;
        TextView price;
    }
}
