/*
 * Fills a RecyclerView grid of business-school entries, taking labels and normal icons from
 * parallel arrays by position. When contentBeans has items, it also reads a status and type for
 * the same position. A status of 0 gives a gray icon chosen by type, gray text and no click, while
 * any other status uses the normal icon. Clicks on enabled entries go to the listener set with
 * setOnItemClickListener, which may be set after binding because the handler reads the field only
 * when clicked.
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
import com.valdenia.analysis.FMBusinessSchool;

import java.util.List;

public class FMBSchoolTypeAdapter
        extends RecyclerView.Adapter<FMBSchoolTypeAdapter.MineOperateViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private String[] operateTxts;
    private int[] operateIcons;
    private List<FMBusinessSchool.ResultBean.ContentBean> contentBeans;

    public FMBSchoolTypeAdapter(Context mContext, String[] operateTxts, int[] operateIcons, List<FMBusinessSchool.ResultBean.ContentBean> contentBeans) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.operateTxts = operateTxts;
        this.operateIcons = operateIcons;
        this.contentBeans = contentBeans;
    }

    @Override
    public MineOperateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fmb_school_grid_item, parent, false);

        return new MineOperateViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MineOperateViewHolder holder, final int position) {
        // itemRes stays 0 when contentBeans is null or empty, and for a disabled entry whose type
        // is not 1 to 7.
        int itemRes = 0;
        if (contentBeans != null && contentBeans.size() > 0) {
            // contentBeans is indexed by the same position as the arrays, so its order must match
            // operateTxts and operateIcons.
            FMBusinessSchool.ResultBean.ContentBean contentBean = contentBeans.get(position);
            // disabled entries are not clickable and show a gray icon
            if (contentBean.getStatus() == 0) {
                holder.itemLayout.setClickable(false);
                holder.myOperateTxt.setTextColor(mContext.getResources().getColor(R.color.gray_gray));
                switch (contentBean.getType()) {
                    case 1:
                        itemRes = R.drawable.bs_faster_build_gray;
                        break;
                    case 2:
                        itemRes = R.drawable.bs_fm_manager_gray;
                        break;
                    case 3:
                        itemRes = R.drawable.bs_pingpai_gray;
                        break;
                    case 4:
                        itemRes = R.drawable.bs_guiguang_gray;
                        break;
                    case 5:
                        itemRes = R.drawable.bs_fm_store_gray;
                        break;
                    case 6:
                        itemRes = R.drawable.bs_fm_class_gray;
                        break;
                    case 7:
                        itemRes = R.drawable.bs_use_car_gray;
                        break;
                }
            } else {
                holder.itemLayout.setClickable(true);
                holder.myOperateTxt.setTextColor(mContext.getResources().getColor(R.color.title_black));
                 // For example, an enabled entry at position 2 gets operateIcons[2].
                 itemRes = operateIcons[position];
            }
        }
        holder.myOperateTxt.setText(operateTxts[position]);
        Glide.with(mContext).load(itemRes).placeholder(R.drawable.ic_default).into(holder.myOperateIcon);
        // A new listener is attached on each bind, so a click reports the position this holder was
        // last bound with.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // setOnClickListener makes the view clickable again, undoing the setClickable(false)
        // above, so clickability is set once more here. A status 0 entry becomes unclickable,
        // while a null or empty contentBeans leaves every entry clickable.
        holder.itemLayout.setClickable(contentBeans == null || contentBeans.isEmpty() || contentBeans.get(position).getStatus() != 0);

    }


    @Override
    public int getItemCount() {
        // This equals operateIcons.length in every case. operateTxts, and contentBeans when
        // non-empty, must hold at least that many entries, or binding a position throws.
        return operateIcons.length != 0 ? operateIcons.length : 0;
    }

    /**
     * Caches the icon, label and clickable layout of one grid cell, so binding does not repeat
     * findViewById.
     */
    public class MineOperateViewHolder extends RecyclerView.ViewHolder {
        private ImageView myOperateIcon;
        private TextView myOperateTxt;
        private LinearLayout itemLayout;

        public MineOperateViewHolder(View view) {
            super(view);
            myOperateIcon = (ImageView) view.findViewById(R.id.my_operate_icon);
            myOperateTxt = (TextView) view.findViewById(R.id.my_Operate_txt);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Null until a listener is set, and clicks before then are ignored.
     */
    private OnItemClickListener itemClickListener = null;
}
