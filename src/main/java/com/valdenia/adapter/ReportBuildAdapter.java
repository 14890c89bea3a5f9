/*
 * Lists report clients. Each row shows the name, city, phone, a sex icon, and a nested ListView of
 * that client's buildings run by a ReportBuildInnerAdapter. The nested list starts collapsed to at
 * most three buildings through getTemp. The drop arrow switches between that preview and the full
 * list, and keeps its state, plus the views it must update, as keyed tags on the arrow itself.
 * Tapping the phone icon places a call once the phone permission group is granted. Tapping the
 * client block opens ClientDetailAct with the client id. After each change to the nested data,
 * ViewUtils.setListViewHeightBasedOnChildren sets the nested list's height.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.valdenia.R;
import com.valdenia.activity.clientMgr.clientDetail.ClientDetailAct;
import com.valdenia.analysis.ReportBaseAnalysis;
import com.valdenia.analysis.ReportBuildingAnalysis;
import com.valdenia.utils.DialogHelper;
import com.valvodex.pullTofresh.PullToRefreshListView;
import com.lannelor.fmh.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportBuildAdapter extends BaseAdapter {

    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<ReportBuildingAnalysis> data;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Passed on to each row's inner adapter.
     */
    private PullToRefreshListView mPullListView;

    public ReportBuildAdapter(Context context, List<ReportBuildingAnalysis> data, PullToRefreshListView pullListView) {

        this.context = context;
        this.data = data;
        this.mPullListView = pullListView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public ReportBuildingAnalysis getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.report_build_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.report_build_item_layout_client);
            holder.name = (TextView) convertView.findViewById(R.id.report_build_item_txt_client_name);
            holder.sexImg = (ImageView) convertView.findViewById(R.id.report_build_item_img_sex);
            holder.city = (TextView) convertView.findViewById(R.id.report_build_item_txt_area);
            holder.tel = (TextView) convertView.findViewById(R.id.report_build_item_txt_tel);
            holder.callImg = (ImageView) convertView.findViewById(R.id.report_build_item_img_call);
            holder.buildingList = (ListView) convertView.findViewById(R.id.report_build_item_list);
            holder.dropImg = (ImageView) convertView.findViewById(R.id.report_build_item_img_drop);
            // Each new row gets one inner adapter bound to its own holder.temp list. Rebinding a
            // recycled row later only swaps the list's contents, never the adapter.
            holder.adapter = new ReportBuildInnerAdapter(context, holder.temp, mPullListView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture the item bound in this call.
        final ReportBuildingAnalysis lesson = getItem(position);

        if (lesson != null) {

            holder.name.setText(lesson.getClientName());
            holder.city.setText(lesson.getCity());
            holder.tel.setText(lesson.getTel());

            // getSex() is dereferenced directly, so it must be non-null. "1" picks sex_man and any
            // other value picks sex_women.
            if (lesson.getSex().equals("1")) {

                holder.sexImg.setImageResource(R.drawable.sex_man);
            } else {
                holder.sexImg.setImageResource(R.drawable.sex_women);
            }
            holder.callImg.setTag(position);

            holder.callImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without the permission, no call is made. The permission is requested, with
                    // DialogHelper showing the rationale, and the user has to tap again after
                    // granting it.
                    if (!PermissionUtils.isGranted("android.permission-group.PHONE")) {
                        PermissionUtils.permission("android.permission-group.PHONE")
                                .rationale(new PermissionUtils.OnRationaleListener() {
                                    @Override
                                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                        DialogHelper.showRationaleDialog(shouldRequest);
                                    }
                                }).request();
                        return;
                    }

                    // ACTION_CALL dials at once instead of opening the dialer, which is why the
                    // permission check has to come first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + lesson.getTel()));
                    context.startActivity(intent);
                }
            });

            // The shared temp list is cleared and refilled in place, so the inner adapter keeps
            // pointing at the same list object. getTemp also shows or hides this client's arrow.
            holder.temp.clear();
            holder.temp.addAll(getTemp(holder.dropImg, lesson.getBuildingInfo()));

            // Binding always resets the row to collapsed, even when the recycled row had been
            // expanded. The keyed tags let the click handler find this row's list view, list and
            // adapter from the arrow alone.
            holder.dropImg.setTag(R.id.id_bool, false);
            holder.dropImg.setTag(R.id.id_listview, holder.buildingList);
            holder.dropImg.setTag(R.id.id_list, holder.temp);
            holder.dropImg.setTag(R.id.id_adapter, holder.adapter);

            // setAdapter comes before setData, but both refer to holder.temp, so the order does
            // not change what is shown.
            holder.buildingList.setAdapter(holder.adapter);
            holder.adapter.setData(holder.temp);
            holder.buildingList.setDivider(null);
            // The height is measured from the current children, so this must run after temp holds
            // the new buildings.
            ViewUtils.setListViewHeightBasedOnChildren(holder.buildingList);
            holder.adapter.notifyDataSetChanged();

            holder.dropImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ImageView view = (ImageView) v;
                    // This is the Boolean set during binding: false means collapsed and true means
                    // expanded.
                    Boolean b = (Boolean) view.getTag(R.id.id_bool);

                    // Expanded to collapsed: show the down arrow and cut the list back to the
                    // first three buildings. For example, with 5 buildings the list drops to 3
                    // rows, and getTemp keeps the arrow visible because 5 is more than 3.
                    if (b) {
                        view.setImageResource(R.drawable.arrow_bottom_deep);
                        view.setTag(R.id.id_bool, false);

                        ((List) v.getTag(R.id.id_list)).clear();
                        ((List) v.getTag(R.id.id_list)).addAll(getTemp(view, lesson.getBuildingInfo()));

                        // Recompute the height from the new contents before notifying the adapter.
                        ViewUtils.setListViewHeightBasedOnChildren((ListView) v.getTag(R.id.id_listview));

                        ReportBuildInnerAdapter adapter = (ReportBuildInnerAdapter) v.getTag(R.id.id_adapter);
                        ((ReportBuildInnerAdapter) v.getTag(R.id.id_adapter)).notifyDataSetChanged();

                    } else {
                        // Collapsed to expanded: show the up arrow and load the full building
                        // list. getTemp is not called here, so the arrow's visibility stays as it
                        // was.
                        view.setImageResource(R.drawable.arrow_top_deep);
                        view.setTag(R.id.id_bool, true);

                        ((List) v.getTag(R.id.id_list)).clear();
                        ((List) v.getTag(R.id.id_list)).addAll(lesson.getBuildingInfo());

                        ViewUtils.setListViewHeightBasedOnChildren((ListView) v.getTag(R.id.id_listview));

                        ReportBuildInnerAdapter adapter = (ReportBuildInnerAdapter) v.getTag(R.id.id_adapter);
                        ((ReportBuildInnerAdapter) v.getTag(R.id.id_adapter)).notifyDataSetChanged();
                    }
                }
            });

            // The client id is stored on the layout's tag, and the click handler reads it back
            // from the view it receives.
            holder.layout.setTag(lesson.getClientId());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ClientDetailAct.class);
                    intent.putExtra("clientId", (String) v.getTag());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Returns a preview of at most three buildings, and as a side effect sets the arrow's
     * visibility: the arrow shows only when some buildings are left out. With 5 buildings it
     * returns indices 0 to 2 and shows the arrow. With 3 or fewer it returns all of them and hides
     * the arrow. datas must be non-null, and subList returns a view backed by datas.
     */
    private List<ReportBaseAnalysis> getTemp(ImageView iv, List<ReportBaseAnalysis> datas) {

        List<ReportBaseAnalysis> temp;

        if (datas.size() > 3) {
            temp = datas.subList(0, 3);
            iv.setVisibility(View.VISIBLE);
        } else if (datas.size() == 3) {
            // With exactly three items, subList(0, 3) holds the same items as the whole list, and
            // the arrow is hidden as in the smaller case.
            temp = datas.subList(0, 3);
            iv.setVisibility(View.GONE);
        } else {
            temp = datas;
            iv.setVisibility(View.GONE);
        }
        return temp;
    }

    /**
     * Holds a row's views together with that row's own inner adapter and building list, so a
     * recycled row keeps one nested adapter for its whole life.
     */
    private static class ViewHolder {
        RelativeLayout layout;
        TextView name;
        ImageView sexImg;
        TextView city;
        TextView tel;
        ImageView callImg;
        ListView buildingList;
        ImageView dropImg;

        ReportBuildInnerAdapter adapter;
        /**
         * Owned by the holder and shared with the inner adapter. It is only ever changed in place,
         * never reassigned.
         */
        List<ReportBaseAnalysis> temp = new ArrayList<>();
    }
}
