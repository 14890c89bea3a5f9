/*
 * RecyclerView holder for one picture cell in a grouped album. It looks up the ImageView once, at
 * creation, so binding can reuse the reference.
 */
package com.valdenia.component.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valdenia.R;

/**
 * 相册分组里的一张图片
 */
public class DescHolder extends RecyclerView.ViewHolder {

    public ImageView descView;

    public DescHolder(View itemView) {
        super(itemView);
        descView = (ImageView) itemView.findViewById(R.id.house_album_item_img);
    }
}
