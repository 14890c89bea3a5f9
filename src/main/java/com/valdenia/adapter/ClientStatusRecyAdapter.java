/*
 * Binds each MessageAnalysis.ListBean to a BaseQuickAdapter row showing its title, an unread count
 * badge and a Glide-loaded image. It also registers the row and delete views, so clicks on them
 * reach the adapter's child-click listener.
 */
package com.valdenia.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdenia.R;
import com.valdenia.analysis.MessageAnalysis;

import java.util.List;

public class ClientStatusRecyAdapter extends BaseQuickAdapter<MessageAnalysis.ListBean, BaseViewHolder> {

    public ClientStatusRecyAdapter(int layoutResId, @Nullable List<MessageAnalysis.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageAnalysis.ListBean item) {
        helper.setText(R.id.txt_build, item.getTitle());
        // Holders are reused, so the else branch must hide a badge shown for an earlier row. A
        // count of 0 or less hides it with GONE.
        if (item.getDynamicCount() > 0) {
            helper.getView(R.id.building_unread_count).setVisibility(View.VISIBLE);
            // The count is turned into text first, because setText given an int would look it up
            // as a string resource id.
            helper.setText(R.id.building_unread_count, item.getDynamicCount() + "");
        } else {
            helper.getView(R.id.building_unread_count).setVisibility(View.GONE);
        }
        // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, and ic_default is
        // shown both while loading and on failure.
        Glide.with(mContext)
                .load(item.getImg())
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .crossFade()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) helper.getView(R.id.home_frag_massage_build_img_read_state));

        helper.addOnClickListener(R.id.ll_item, R.id.txt_delete);

    }
}
