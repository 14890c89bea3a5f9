/*
 * Shows operation entries in a RecyclerView, each cell pairing an icon and a label taken from two
 * parallel arrays at the same index. The icons are drawable resource ids loaded through Glide. A
 * tap on a cell is forwarded with the cell's position to an optional OnItemClickListener.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdenia.R;

public class MineOperateAdapter extends RecyclerView.Adapter<MineOperateAdapter.MineOperateViewHolder> {
    private Context mContext;
    private String[] operateTxts;
    private int[] operateIcons;
    private LayoutInflater mInflater;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener itemClickListener = null;

    public MineOperateAdapter(Context context, String[] operateTxts, int[] operateIcons) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.operateTxts = operateTxts;
        this.operateIcons = operateIcons;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public MineOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.home_frag_my_new_grid_item, parent, false);
        MineOperateViewHolder holder = new MineOperateViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MineOperateViewHolder holder, final int position) {
        // operateTxts must have at least as many entries as operateIcons, because the item count
        // comes from the icon array.
        holder.myOperateTxt.setText(operateTxts[position]);
        Glide.with(mContext).load(operateIcons[position])
                .placeholder(R.drawable.ic_default)  // 占位
                .into(holder.myOperateIcon);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position passed on is the one captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count is the icon array length, and an empty array gives 0.
        return (operateIcons.length != 0) ? operateIcons.length : 0;
    }

    public class MineOperateViewHolder extends RecyclerView.ViewHolder {
        private TextView myOperateTxt;
        private ImageView myOperateIcon;
        private LinearLayout itemLayout;

        public MineOperateViewHolder(View v) {
            super(v);
            this.myOperateIcon = (ImageView) v.findViewById(R.id.my_operate_icon);
            this.myOperateTxt = (TextView) v.findViewById(R.id.my_Operate_txt);
            this.itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
