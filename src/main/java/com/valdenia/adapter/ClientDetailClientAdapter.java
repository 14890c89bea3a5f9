/*
 * Lists linked contacts with name and phone number. The type string decides whether the call icon
 * and its companion view appear. Only exactly "clientDetail" shows them and makes a tap on the
 * icon dial that row's number. Any other value, including null, hides both, and no click listener
 * is attached.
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
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.TelSimpleAnalysis;

import java.util.List;

/**
 * 客户详情/编辑：关联客户（姓名、电话）列表；详情页("clientDetail")可拨打，编辑页("clientEdit")不显示拨打
 */
public class ClientDetailClientAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Context context;
    private List<TelSimpleAnalysis> data;
    /**
     * Compared by calling equals on the literal, so a null type is allowed and hides calling.
     */
    private String type;

    public ClientDetailClientAdapter(Context context, List<TelSimpleAnalysis> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return null != data ? data.size() : 0;
    }

    @Override
    public TelSimpleAnalysis getItem(int position) {
        return null != data ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.client_detail_client_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.client_detail_item_txt_name);
            holder.tel = (TextView) convertView.findViewById(R.id.client_detail_item_txt_tel);
            holder.call = (ImageView) convertView.findViewById(R.id.client_detail_tel_item_img_call);
            holder.callView = convertView.findViewById(R.id.client_detail_tel_item_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener can capture it. The listener is replaced on every
        // bind, so a recycled row dials the number of the item it now shows.
        final TelSimpleAnalysis analysis = getItem(position);
        holder.name.setText(analysis.getTelName());
        holder.tel.setText(analysis.getTel());
        if ("clientDetail".equals(type)) {
            // Visibility is set in both branches on every bind, so a recycled row never keeps a
            // stale state.
            holder.call.setVisibility(View.VISIBLE);
            holder.callView.setVisibility(View.VISIBLE);
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + analysis.getTel()));
                    // NEW_TASK lets startActivity work even when the stored context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.call.setVisibility(View.GONE);
            holder.callView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView tel;
        ImageView call;
        View callView;
    }
}
