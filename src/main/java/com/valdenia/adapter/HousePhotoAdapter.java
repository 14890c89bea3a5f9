/*
 * Shows building photos, one image per row, loading each item's path through the xUtils image
 * loader. The image is sized from 169.6 by 100 dp and cropped to fill. Tapping an image passes its
 * position to the callback given to the constructor. Rows are reused without a holder, so the
 * image view is looked up on every bind.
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

import java.util.List;

import org.xutils.x;

/**
 * 楼盘相册墙的adapter，点击图片回调photoClick
 */
public class HousePhotoAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<BuildingImg2Analysis> data;
    /**
     * Called without a null check, so the constructor must receive a non-null callback.
     */
    private housePhotoClick housePhotoClick;

    public HousePhotoAdapter(Context context, List<BuildingImg2Analysis> data, housePhotoClick housePhotoClick) {
        this.context = context;
        this.data = data;
        this.housePhotoClick = housePhotoClick;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public BuildingImg2Analysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View block = convertView;
        if (block == null) {
            block = inflater.inflate(R.layout.house_photo_item, null);
        }
        ImageView img = (ImageView) block.findViewById(R.id.house_photo_item_img);
        // The dp sizes are converted to pixels before being handed to AppData.getImageOptions,
        // together with the scale type.
        x.image().bind(img, getItem(position).getPath(), AppData.getImageOptions(DisplayUtil.dip2px(context, 169.6f), DisplayUtil.dip2px(context, 100f), 5, ImageView.ScaleType.CENTER_CROP), null);
        // Re-set on every bind so a recycled view reports its current position, not the one it was
        // first built for.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                housePhotoClick.photoClick(position);
            }
        });
        return block;
    }

    /**
     * 点击图片的回调
     */
    public interface housePhotoClick {
        void photoClick(int position);
    }
}
