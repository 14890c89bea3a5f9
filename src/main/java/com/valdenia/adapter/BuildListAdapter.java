/*
 * Binds building result beans to rows of building_list_new_layout, loading each building's icon
 * through Glide and filling in deal count, title, average price, region and agent rebate text.
 * Widgets are cached in a holder kept as the row's tag, so a recycled row is only rebound. Empty
 * price and rebate strings control whether the price decorations and the commission icon are
 * visible.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valdenia.R;
import com.valdenia.analysis.BuildingListBean;
import com.valdenia.utils.GlideRoundTransform;

import java.util.List;

public class BuildListAdapter extends BaseAdapter {
    private List<BuildingListBean.ResultBean> data;
    private Context mContext;
    private LayoutInflater mInflater;

    public BuildListAdapter(List<BuildingListBean.ResultBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list; the list must not be null.
        return data.size() != 0 ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildListViewHolder mViewHolder ;
        // Inflation happens only when no recycled view is passed in; the holder then keeps every
        // widget reference for later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.building_list_new_layout, parent, false);
            mViewHolder = new BuildListViewHolder();
            mViewHolder.buildingImg = convertView.findViewById(R.id.building_img);
            mViewHolder.buildingDealCount = convertView.findViewById(R.id.building_deal_count);
            mViewHolder.buildingName = convertView.findViewById(R.id.building_name);
            mViewHolder.buildingPrice = convertView.findViewById(R.id.building_price);
            mViewHolder.priceSymbol = convertView.findViewById(R.id.price_symbol);
            mViewHolder.priceUnit = convertView.findViewById(R.id.price_unit);
            mViewHolder.businessArea = convertView.findViewById(R.id.building_business_area);
            mViewHolder.commission = convertView.findViewById(R.id.commission);
            mViewHolder.commission_img = convertView.findViewById(R.id.commission_img);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (BuildListViewHolder) convertView.getTag();
        }
        if (data != null){
            BuildingListBean.ResultBean bean = data.get(position);
            // The icon request shows ic_default while loading and on failure, and applies
            // GlideRoundTransform built with the context and 5. Glide ties each load to its target
            // view, so a later bind on the same recycled view replaces an earlier pending load.
            Glide.with(mContext)
                    .load(bean.getIcon())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .transform(new GlideRoundTransform(mContext,5))
                    .into(mViewHolder.buildingImg);
            mViewHolder.buildingDealCount.setText(mContext.getResources().getString(R.string.building_deal_count)+bean.getDealcount());
            mViewHolder.buildingName.setText(bean.getTitle());
            // An empty average price hides the currency symbol and unit with INVISIBLE, which
            // keeps their space in the layout; any non-empty value, including whitespace, shows
            // them.
            if ("".equals(bean.getPriceAvg())){
                mViewHolder.priceUnit.setVisibility(View.INVISIBLE);
                mViewHolder.priceSymbol.setVisibility(View.INVISIBLE);
            }else {
                mViewHolder.priceUnit.setVisibility(View.VISIBLE);
                mViewHolder.priceSymbol.setVisibility(View.VISIBLE);
            }
            mViewHolder.buildingPrice.setText(bean.getPriceAvg());
            mViewHolder.businessArea.setText(bean.getRegion());
            // The commission icon uses GONE instead, so it takes no space when there is no rebate;
            // the rebate text is still set, possibly to an empty string.
            if ("".equals(bean.getAgentRebate())){
                mViewHolder.commission_img.setVisibility(View.GONE);
            }else {
                mViewHolder.commission_img.setVisibility(View.VISIBLE);
            }
            mViewHolder.commission.setText(bean.getAgentRebate());
        }
        return convertView;
    }

    /**
     * This holder is a non-static inner class, so each instance keeps a reference to the adapter
     * that created it.
     */
    private class BuildListViewHolder{
        private ImageView buildingImg;
        private TextView buildingDealCount;
        private TextView buildingName;
        private TextView buildingPrice;
        private TextView priceSymbol;
        private TextView priceUnit;
        private TextView businessArea;
        private TextView commission;
        private ImageView commission_img;
    }
}
