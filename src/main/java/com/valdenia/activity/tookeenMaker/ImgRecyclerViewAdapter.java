/*
 * Shows a list of images in a RecyclerView. Glide loads each item's path from the backing list
 * into the item's ImageView, with a default drawable while loading and on error. A tap on an image
 * passes the item's position to the listener given to setOnItemClickListener; with no listener
 * set, taps do nothing. The list given to the constructor is held by reference and returned by
 * getImgUrls, so callers read and change the same list the adapter draws from. After any change
 * they must notify the adapter.
 */
package com.valdenia.activity.tookeenMaker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.analysis.BuildingImg2Analysis;

import java.util.List;

public class ImgRecyclerViewAdapter extends RecyclerView.Adapter<ImgRecyclerViewAdapter.MyViewHolder> {


    private Context context;
    private List<BuildingImg2Analysis> imgUrls;
    private LayoutInflater inflater;
    private ImageOnItemClickListener imgListener;

    public List<BuildingImg2Analysis> getImgUrls() {
        return imgUrls;
    }

    public ImgRecyclerViewAdapter(Context context, List<BuildingImg2Analysis> imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ImageOnItemClickListener imgListener){
        this.imgListener = imgListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout_width and layout_height are not applied to
        // the inflated view.
        View view = inflater.inflate(R.layout.tookeen_img_recy_item,null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context).load(imgUrls.get(position).getPath())
            .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgItem);

        // The listener is replaced on every bind, so a recycled view reports the position it was
        // last bound to.
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imgListener!=null){
                    imgListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return imgUrls.size()!=0?imgUrls.size():0;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imgItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView) itemView.findViewById(R.id.recycl_img_item);
        }
    }

    /**
     * Callback for image taps; index is the adapter position captured when the item was bound.
     */
    public interface ImageOnItemClickListener{
        public void onItemClick(View view,int index);
    }



}
