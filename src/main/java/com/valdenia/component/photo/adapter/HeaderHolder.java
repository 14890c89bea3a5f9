/*
 * RecyclerView holder for a grouped album's header row. It keeps a reference to the title
 * TextView, looked up once when the holder is created.
 */
package com.valdenia.component.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdenia.R;

/**
 * 相册分组的标题
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public HeaderHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.house_album_item_header_txt);
    }
}
