/*
 * Binds each ItemBean into a grid cell showing its image, title, average price and a delete
 * button. The list is shared with whoever calls setListData. setItem, onMove and a successful
 * delete change that list in place, and each one is followed by the matching notify call. Delete
 * posts the item's id with type 2 and the stored sid. On success the item is removed by identity
 * and the handler receives an empty message 0.
 */
package com.valdenia.myrecycview;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ReportedBean;
import com.valdenia.task.Task;
import com.valdenia.utils.OkUtils;
import com.lannelor.fmh.util.activity.AbToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 店铺橱窗楼盘网格：可拖动排序，点删除把楼盘移出店铺后通知 handler 刷新
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private Activity activity;
    private int layoutId;
    private String sid;
    private Handler handler;
    /**
     * setListData replaces this reference without copying, so changes made here show in the
     * caller's list.
     */
    private List<ReportedBean.ItemBean> listData = new ArrayList<>();

    public RecyclerAdapter(Activity activity, int layoutId, String sid, Handler handler) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.sid = sid;
        this.handler = handler;
    }

    public void setListData(List<ReportedBean.ItemBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /** 把推荐的楼盘加进橱窗（已在橱窗里的不重复加） */
    public void setItem(ReportedBean.ItemBean item) {
        for (ReportedBean.ItemBean bean : listData) {
            // Duplicates are matched by id; a bean with a null id never matches, so the new item
            // is added.
            if (bean.id != null && bean.id.equals(item.id)) {
                return;
            }
        }
        listData.add(item);
        // The new item is always appended, so its position is the last index.
        notifyItemInserted(listData.size() - 1);
    }

    /** 拖动时交换位置 */
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift every item between the two positions by one, which is the change
        // notifyItemMoved describes. Example: moving 0 to 2 in [A,B,C] gives [B,A,C], then
        // [B,C,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(listData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(listData, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound item is captured, so the delete click acts on that bean even if positions
        // change before the click.
        final ReportedBean.ItemBean item = listData.get(position);
        // A missing or empty icon shows the local placeholder image instead of starting a load.
        if (item.icon != null && !item.icon.equals("")) {
            OkUtils.setImag(activity, item.icon, holder.imgItem);
        } else {
            holder.imgItem.setImageResource(R.drawable.img_item_z);
        }
        holder.textName.setText(item.title);
        holder.textPrice.setText(item.priceAvg);
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(item);
            }
        });
    }

    /** 把楼盘移出店铺（type=2） */
    private void delete(final ReportedBean.ItemBean item) {
        OkHttpUtils.post().url(Task.LOAD_ADD_DELET).addParams("buildingId", item.id).addParams("type", "2")
                .addParams("sid", sid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AbToastUtil.showToast(activity, "删除失败，请稍后再试！");
            }

            @Override
            public void onResponse(String response, int id) {
                // The position is looked up again when the response arrives, because drags or
                // other deletes may have moved the item; -1 means it is no longer in the list.
                int position = listData.indexOf(item);
                if (position != -1) {
                    listData.remove(position);
                    notifyItemRemoved(position);
                }
                // The message is sent even when the item was not found in the list.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listData == null ? 0 : listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView textName;
        TextView textPrice;
        ImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView) itemView.findViewById(R.id.img_item);
            textName = (TextView) itemView.findViewById(R.id.text_item_name);
            textPrice = (TextView) itemView.findViewById(R.id.text_item_price);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_delet);
        }
    }
}
