/*
 * Lists clients by name and phone number, with call and edit icons on each row. One click listener
 * per row is shared by the row area, the call icon and the edit icon. It forwards the tapped view
 * and the position to ItemOnClickListener, which must tell the three apart by the view. The edit
 * icon is hidden when type equals "0" and shown otherwise.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ClientListAnalysis;

import java.util.List;

/**
 * 客户列表：姓名、电话，拨打和编辑按钮；点整项、拨打、编辑都交给ItemOnClickListener（按view的id区分）。
 * type为"0"时是带看人列表，不显示编辑
 */
public class ClientListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private List<ClientListAnalysis> data;
    private String type;
    /**
     * Read at click time, so it can be set after the list is shown; while it is null, taps do
     * nothing.
     */
    private ItemOnClickListener itemOnClickListener;

    public ClientListAdapter(Context context, List<ClientListAnalysis> data, String type) {
        this.data = data;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public ClientListAnalysis getItem(int position) {
        return null != data ? data.get(position) : null;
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
            convertView = inflater.inflate(R.layout.client_list_item, null);
            holder.layout = convertView.findViewById(R.id.item_protrait_layout);
            holder.name = (TextView) convertView.findViewById(R.id.client_list_item_txt_name);
            holder.tel = (TextView) convertView.findViewById(R.id.client_list_item_txt_tel);
            holder.call = (ImageView) convertView.findViewById(R.id.client_mgr_call);
            holder.edit = (ImageView) convertView.findViewById(R.id.client_mgr_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClientListAnalysis analysis = getItem(position);
        holder.name.setText(analysis.getClientName());
        holder.tel.setText(analysis.getTel());
        // Set on every bind, so recycled rows follow the current type.
        holder.edit.setVisibility("0".equals(type) ? View.GONE : View.VISIBLE);
        // A new listener is built for each bind so that it captures this row's position; it
        // replaces whatever the recycled view had.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.itemOnClickListener(v, position);
                }
            }
        };
        holder.layout.setOnClickListener(listener);
        holder.call.setOnClickListener(listener);
        holder.edit.setOnClickListener(listener);
        return convertView;
    }

    private static class ViewHolder {
        View layout;
        TextView name;
        TextView tel;
        ImageView call;
        ImageView edit;
    }

    /**
     * 列表项中的点击
     */
    public interface ItemOnClickListener {
        /**
         * v is the row area, the call icon or the edit icon, so implementations branch on
         * v.getId().
         */
        void itemOnClickListener(View v, int position);
    }
}
