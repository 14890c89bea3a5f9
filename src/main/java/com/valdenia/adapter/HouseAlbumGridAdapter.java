/*
 * Feeds a grid of album images from a list of BuildingImg2Analysis entries, one image view per
 * cell. getView inflates house_album_item only when no recycled view is offered and caches the
 * image view in a ViewHolder on the view tag. It then binds the entry's path on every call.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdenia.R;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.global.AppData;
import com.lannelor.fmh.util.view.DisplayUtil;
import com.lannelor.fmh.util.view.DrawableUtils;

import java.util.List;

import org.xutils.x;

/**
 * 楼盘相册的gridView的adapter
 */
public class HouseAlbumGridAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<BuildingImg2Analysis> data;

    public HouseAlbumGridAdapter(Context context, List<BuildingImg2Analysis> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public BuildingImg2Analysis getItem(int position) {
        // Returns null instead of throwing when no list was supplied; getCount reports zero cells
        // in that case.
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
            block = inflater.inflate(R.layout.house_album_item, null);
            holder.img = (ImageView) block.findViewById(R.id.house_album_item_img);
            // The background drawable is built from the white colour resource and does not depend
            // on the item, so it is set once at inflation and kept across recycling.
            holder.img.setBackgroundDrawable(DrawableUtils.createStateDrawableSpecial(context.getResources().getColor(R.color.white), 1.0f, 5));
            block.setTag(holder);

        } else {
            block = convertView;
            holder = (ViewHolder) block.getTag();
        }

        BuildingImg2Analysis entity = getItem(position);
        // A null entry, from a null list or a null element, leaves the cell as it was. Otherwise
        // the path is bound with a 169.6 by 100 target size passed through DisplayUtil.dip2px.
        if (entity != null) {

            x.image().bind(holder.img, entity.getPath(), AppData.getImageOptions(DisplayUtil.dip2px(context, 169.6f), DisplayUtil.dip2px(context, 100f), 5, ImageView.ScaleType.CENTER_CROP), null);

        }
        return block;
    }


    private static class ViewHolder {
        ImageView img;
    }
}
