/*
 * Binds a list of BuildingBaseAnalysis entries to home-screen listing rows in an AdapterView.
 * getView inflates home_house_item only when no recycled view is offered and caches its subviews
 * in a ViewHolder stored as the view tag. It then fills every field from the entry at that
 * position. Rows are reused, so each conditional display choice sets both of its outcomes; text,
 * colour or visibility from the previous row therefore never carries over. A null list is treated
 * as an empty one.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.BuildingBaseAnalysis;
import com.valdenia.global.AppData;
import com.lannelor.fmh.util.view.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 首页之 楼盘
 *
 */
public class HomeHouseAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<BuildingBaseAnalysis> data;

    public HomeHouseAdapter(Context context, List<BuildingBaseAnalysis> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public BuildingBaseAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View block;
        // No recycled view, so inflate a fresh row and look up its children once; later calls
        // reach them through the tag instead of searching again.
        if (convertView == null) {
            holder = new ViewHolder();
            block = inflater.inflate(R.layout.home_house_item, null);

            holder.img = (ImageView) block.findViewById(R.id.home_house_img);
            holder.houseName = (TextView) block.findViewById(R.id.home_house_txt_name);
            holder.tag = (LinearLayout) block.findViewById(R.id.home_house_tag);
            holder.rebate = (TextView) block.findViewById(R.id.home_house_rebate);
            holder.seeAward = (TextView) block.findViewById(R.id.home_house_seeAward);
            holder.dealAward = (TextView) block.findViewById(R.id.home_house_dealAward);
            holder.type = (TextView) block.findViewById(R.id.home_house_txt_type);
            holder.addr = (TextView) block.findViewById(R.id.home_house_txt_addr);
            holder.city = (TextView) block.findViewById(R.id.home_house_txt_city);
            holder.unitPrice = (TextView) block.findViewById(R.id.home_house_txt_unit_price);

            holder.state = (TextView) block.findViewById(R.id.home_house_txt_state);
            holder.newTxt = (TextView) block.findViewById(R.id.home_house_txt_new);
            block.setTag(holder);

        } else {
            block = convertView;
            holder = (ViewHolder) block.getTag();
        }

        BuildingBaseAnalysis entity = getItem(position);
        // getItem returns null for a null list or a null element, and such a row is left as it
        // was.
        if (entity != null) {

            // 楼盘图片
            x.image().bind(holder.img, entity.getIcon(), AppData.getImageOptions(DisplayUtil.dip2px
                    (context, 178.6f), DisplayUtil.dip2px(context, 89.3f), 0, ImageView.ScaleType.CENTER_CROP), null);
            holder.houseName.setText(entity.getTitle());

            // 推荐户型
            String str_type = entity.getRecommendRoom();
            // The recommended room and the address are inserted into format strings from
            // resources, so those strings must contain a matching placeholder.
            holder.type.setText(String.format(context.getResources().getString(R.string.home_house_type), str_type));

            // 楼盘地址
            String str_addr = entity.getAddress();
            holder.addr.setText(String.format(context.getResources().getString(R.string.home_house_addr), str_addr));

            // 城市
            String str_city = entity.getCity();
            holder.city.setText(str_city);

            // Price fallback: the minimum price if it is non-blank, else the average price, else
            // fixed placeholder text. For example, a blank minimum and an average of 12000 shows
            // 12000. Both values are trimmed only for the check and are shown untrimmed.
            if (!TextUtils.isEmpty(entity.getPriceMin().trim())) {
                holder.unitPrice.setText(entity.getPriceMin());
            } else if (!TextUtils.isEmpty(entity.getPriceAvg().trim())) {
                holder.unitPrice.setText(entity.getPriceAvg());
            } else {
                holder.unitPrice.setText("暂无");
            }

            // A non-blank message is shown trimmed after a fixed run of leading spaces, and newTxt
            // becomes visible. Otherwise the text is cleared and newTxt is removed from the
            // layout, so a recycled row does not keep an old badge.
            if (!TextUtils.isEmpty(entity.getbMessage().trim())) {
                holder.state.setText("                  " + entity.getbMessage().trim());
                holder.newTxt.setVisibility(View.VISIBLE);
            } else {
                holder.state.setText("");
                holder.newTxt.setVisibility(View.GONE);
            }


            List<String> list = new ArrayList<>();

            list.clear();

            //佣金
            if (!TextUtils.isEmpty(entity.getRebate().trim())) {
                holder.rebate.setText("佣金" + entity.getRebate());
                holder.rebate.setBackgroundResource(R.drawable.background_tag_selector_red);
            } else {
                holder.rebate.setText("佣金");
                holder.rebate.setBackgroundResource(R.drawable.background_tag_selector_gray);
            }

            //带看奖
            holder.seeAward.setText("带看奖");
            // Only the exact string 1 marks this award active with the red background; any other
            // value, including null, shows gray.
            if ("1".equals(entity.getSeeAward())) {
                holder.seeAward.setBackgroundResource(R.drawable.background_tag_selector_red);
            } else {
                holder.seeAward.setBackgroundResource(R.drawable.background_tag_selector_gray);
            }

            //成交奖
            holder.dealAward.setText("个人成交奖");
            if ("1".equals(entity.getDealAward())) {
                holder.dealAward.setBackgroundResource(R.drawable.background_tag_selector_red);
            } else {
                holder.dealAward.setBackgroundResource(R.drawable.background_tag_selector_gray);
            }

            // The whole tag row is hidden only when the rebate is blank and both awards are
            // exactly 2. Any other award value, such as 0 or null, keeps the row visible even
            // though every tag may be gray.
            if (TextUtils.isEmpty(entity.getRebate().trim()) && "2".equals(entity.getSeeAward()) && "2".equals
                    (entity.getDealAward())) {
                holder.tag.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
            }

        }
        return block;
    }


    /**
     * Holds a row's subviews so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        ImageView img;
        TextView houseName;
        LinearLayout tag;
        TextView rebate;
        TextView seeAward;
        TextView dealAward;
        TextView type;
        TextView addr;
        TextView city;
        TextView unitPrice;
        TextView unitPriceHint;
        TextView state;
        TextView newTxt;
    }
}
