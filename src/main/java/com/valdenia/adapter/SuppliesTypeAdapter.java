/*
 * Shows a multi-select list of SupplyType entries, where tapping a row toggles its check mark and
 * its place in the selection. The selection is held twice: idlist keeps the chosen type codes for
 * membership tests, and resultlist keeps the chosen SupplyType objects returned by getList.
 * setSelectedList preloads both before the list draws, and rows read idlist when bound so
 * preselected types show as checked. Each position's row view is cached in mHashMap instead of
 * being recycled across positions.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.SupplyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SuppliesTypeAdapter extends BaseAdapter {
    private Context context;
    private List<SupplyType> data;
    private LayoutInflater inflater = null;
    /**
     * A raw map from boxed position to the row view built for it; it only grows, holding one view
     * for each position ever shown.
     */
    private HashMap mHashMap = new HashMap();
    private ArrayList<String> idlist = new ArrayList<String>();
    private ArrayList<SupplyType> resultlist = new ArrayList<SupplyType>();
    private OnItemClick onItemClick;

    public SuppliesTypeAdapter(Context context, List<SupplyType> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each position keeps its own view so the check state survives scrolling
        if (mHashMap.get(position) == null || convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.act_supplies_type_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.client_report_building_layout);
            holder.name = (TextView) convertView.findViewById(R.id.city_mult_choose_item_name);
            holder.checkImg = (ImageView) convertView.findViewById(R.id.city_mult_choose_item_check);
            mHashMap.put(position, convertView);
            convertView.setTag(holder);
        } else {
            // The cached view for this position replaces the recycled one passed in, so a row
            // never shows another position's check state.
            convertView = (View) mHashMap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        if (data != null) {
            holder.name.setText(data.get(position).typeName);
            holder.layout.setTag(R.id.id_bool, false);
            holder.layout.setTag(R.id.id_info_position, position);
            holder.layout.setTag(R.id.id_imageview, holder.checkImg);
            // This line only sets the checked image; the unchecked look comes from the layout or
            // from an earlier tap.
            if (idlist.contains(data.get(position).type)) {
                holder.checkImg.setImageResource(R.drawable.list_checked);
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle is keyed by type code. For example, tapping a row with type "A"
                    // adds "A" to idlist and the item to resultlist; tapping it again removes "A"
                    // and every resultlist entry whose type equals "A".
                    if (!idlist.contains(data.get(position).type)) {
                        idlist.add(data.get(position).type);
                        resultlist.add(data.get(position));
                        ((ImageView) v.getTag(R.id.id_imageview)).setImageResource(R.drawable.list_checked);
                    } else {
                        ((ImageView) v.getTag(R.id.id_imageview)).setImageResource(R.drawable.list_uncheck);
                        idlist.remove(data.get(position).type);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while scanning resultlist.
                        for (Iterator<SupplyType> iterator = resultlist.iterator(); iterator.hasNext();){
                            if (data.get(position).type.equals(iterator.next().type)){
                                iterator.remove();
                            }
                        }

                    }
                }
            });
        }
        return convertView;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public ArrayList<SupplyType> getList() {
        return resultlist;
    }
    public ArrayList<String> getIdList() {
        return idlist;
    }
    /**
     * Uses the caller's list itself as resultlist, so later taps change that list; type codes are
     * appended to idlist without clearing it first.
     */
    public void setSelectedList(ArrayList<SupplyType> ids) {
        resultlist = ids;
        for (int i = 0; i < ids.size(); i++) {
            idlist.add(ids.get(i).type);
        }
    }

    private static class ViewHolder {
        RelativeLayout layout;
        TextView name;
        ImageView checkImg;
    }
}
