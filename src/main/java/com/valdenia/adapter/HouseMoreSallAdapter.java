/*
 * Binds building room-type entries to RecyclerView cards, each with a rounded image, a name and a
 * construction label. onCreateViewHolder inflates home_type_item, and the holder looks up its
 * views once. onBindViewHolder fills them from the entry at the position and wires the card click.
 * Clicks are forwarded to an optional listener registered through setOnItemClickListener.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valdenia.R;
import com.valdenia.analysis.BuildingTypeAnalysis;
import com.valdenia.utils.GlideRoundTransform;

import java.util.List;

public class HouseMoreSallAdapter extends RecyclerView.Adapter<HouseMoreSallAdapter.HouseMoreSallViewHolder> {

    private LayoutInflater inflater = null;
    private Context mContext;
    private List<BuildingTypeAnalysis> data;
    /**
     * Optional; while it is null, card clicks are ignored.
     */
    private OnItemClickListener itemClickListener = null;

    public HouseMoreSallAdapter(Context context, List<BuildingTypeAnalysis> data) {
        mContext = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public HouseMoreSallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_type_item, parent, false);
        return new HouseMoreSallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HouseMoreSallViewHolder holder, final int position) {
        if (data != null) {
            BuildingTypeAnalysis entity = data.get(position);

            // DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's
            // disk cache. ic_default is shown while loading and on failure, and the image is
            // passed through GlideRoundTransform with a value of 5.
            Glide.with(mContext)
                    .load(entity.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .error(R.drawable.ic_default)
                    .into(holder.img);

            holder.typeName.setText(entity.getName());
            holder.type.setText(entity.getConstruction());
            // The position is captured when the row is bound, and each bind replaces the listener,
            // so a click reports the position of the latest bind.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        // Unlike onBindViewHolder, this reads data without a null check, so the list passed to the
        // constructor must be non-null.
        return data.size() != 0 ? data.size() : 0;
    }

    public class HouseMoreSallViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView typeName;
        private TextView type;
        private RelativeLayout itemLayout;

        public HouseMoreSallViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.home_type_item_img);
            typeName = (TextView) itemView.findViewById(R.id.home_type_item_txt_type_name);
            type = (TextView) itemView.findViewById(R.id.home_type_item_txt_type);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(View view, int pos);
    }
}
