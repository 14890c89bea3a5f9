/*
 * Presents a building's album as a sectioned RecyclerView grid. Each BuildingAlbumAnalysis entry
 * is a section whose header shows its type name and whose items are the images in its info list.
 * setData takes both the grouped sections and a flat image list, and a click hands the flat list
 * to PhotoGalleryAct. hasFooterInSection reports false for every section, and the footer hooks
 * create and bind nothing.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdenia.R;
import com.valdenia.analysis.BuildingAlbumAnalysis;
import com.valdenia.analysis.BuildingImg2Analysis;
import com.valdenia.component.photo.activity.PhotoGalleryAct;
import com.valdenia.component.photo.adapter.DescHolder;
import com.valdenia.component.photo.adapter.HeaderHolder;
import com.valdenia.component.photo.adapter.SectionedRecyclerViewAdapter;
import com.valdenia.global.AppData;
import com.lannelor.fmh.util.data.ListUtils;

import java.io.Serializable;
import java.util.List;

import org.xutils.x;

/**
 * 功能描述:楼盘相册
 */

public class HouseAlbumAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;

    public List<BuildingAlbumAnalysis> allTagList;
    public List<BuildingImg2Analysis> tagItemList;

    public HouseAlbumAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Both lists are kept as given. The flat list must hold the same images in section order, or
     * the start index computed on click points at the wrong picture.
     */
    public void setData(List<BuildingAlbumAnalysis> allTagList, List<BuildingImg2Analysis> tagItemList) {
        this.allTagList = allTagList;
        this.tagItemList = tagItemList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return ListUtils.listIsEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int sectionSize = allTagList.get(section).getInfo().size();
        return ListUtils.listIsEmpty(allTagList.get(section).getInfo()) ? 0 : sectionSize;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.house_album_item_header, parent, false));
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.house_album_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        holder.titleView.setText(allTagList.get(section).getTypeName());
    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, final int position) {
        x.image().bind(holder.descView, allTagList.get(section)
                .getInfo().get(position).getPath(), AppData.getImageOptions(250, 250, 3, ImageView.ScaleType.CENTER_CROP), null);
        // The click listener reads section and position back from these view tags at click time.
        holder.descView.setTag(R.id.id_info_position, position);
        holder.descView.setTag(R.id.id_info_section, section);

        holder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int section = (int) v.getTag(R.id.id_info_section);
                int position = (int) v.getTag(R.id.id_info_position);

                // 换算成全部图片中的位置
                int temPosion = 0;
                for (int s = 0; s <= section; s++) {
                    if (s != section) {
                        temPosion = temPosion + allTagList.get(s).getInfo().size();
                    } else {
                        temPosion = temPosion + position;
                    }
                }

                Intent intent = new Intent(context, PhotoGalleryAct.class);
                // The flat list is passed as a Serializable extra, together with the computed
                // start index and a className extra that identifies this adapter as the caller.
                intent.putExtra("photoList", (Serializable) tagItemList);
                intent.putExtra("POSITION", temPosion);
                intent.putExtra("className", "HouseAlbumAdapter");
                context.startActivity(intent);
                x.image().clearMemCache();
            }
        });
    }


    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }
}
