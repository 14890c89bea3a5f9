/*
 * Lists ReportedBean.ItemBean entries in a RecyclerView, each with an icon, title, average price
 * and an add marker. The marker is hidden for items whose isAlready flag is "1". It is also hidden
 * on tap, just before the item-click listener gets the row's position. Click and long-click
 * listeners are stored in fields through their setters.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportedBean;
import com.valdenia.utils.OkUtils;

import java.util.List;

public class MyStroeAdapter extends RecyclerView.Adapter<MyStroeAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    List<ReportedBean.ItemBean> data;
    private Context context;

    public MyStroeAdapter(Context context, List<ReportedBean.ItemBean> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.act_mystore_item,
                parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.img_item = (ImageView) view.findViewById(R.id.img_item);
        holder.text_item_name = (TextView) view.findViewById(R.id.text_item_name);
        holder.text_item_price = (TextView) view.findViewById(R.id.text_item_price);
        holder.text_add = (TextView) view.findViewById(R.id.text_add);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Items with no icon URL fall back to a bundled drawable, which also replaces any image
        // left in a recycled holder.
        if(data.get(position).icon!=null && !data.get(position).icon.equals("")){
            OkUtils.setImag(context,data.get(position).icon,holder.img_item);
        }else {
            holder.img_item.setImageResource(R.drawable.img_item_z);
        }
        holder.text_item_name.setText(data.get(position).title);
        holder.text_item_price.setText(data.get(position).priceAvg);
        // Only the exact string "1" hides the add marker; null or any other value shows it.
        if("1".equals(data.get(position).isAlready)){
            holder.text_add.setVisibility(View.GONE);
        }else {
            holder.text_add.setVisibility(View.VISIBLE);
        }
        // The click handler is attached only if a listener was set before this row was bound.
        // Otherwise the holder keeps no handler, or the one from an earlier bind.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves since binding
                    // rather than the position passed to this bind.
                    int pos = holder.getPosition();
                    holder.text_add.setVisibility(View.GONE);
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item;
        TextView text_item_name;
        TextView text_item_price;
        TextView text_add;

        public ViewHolder(View view){
            super(view);
        }



    }

}
