/*
 * Lists phone numbers, each with a call area that dials its number directly. The host's callback
 * is invoked whenever the last number is bound.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.myDetail.CommDetailAct;

import java.util.List;

public class CommDetailTelAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Context context;
    private List<String> data;
    private CommDetailAct.callback callback;

    public CommDetailTelAdapter(Context context, List<String> data, CommDetailAct.callback cp) {
        this.context = context;
        this.data = data;
        this.callback = cp;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not reached.
        return null != data ? data.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return null != data ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.act_comm_detail_tel_item, null);
            holder.tel = (TextView) convertView.findViewById(R.id.act_comm_detail_txt_tel);
            holder.call = (RelativeLayout) convertView.findViewById(R.id.act_comm_detail_layout_call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final  String tel = getItem(position);
        if (null != tel) {
            holder.tel.setText(tel);
            // A new listener is set on every bind, replacing the one left on the recycled view, so
            // each click uses the tel captured for this position.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
                    // permission. For a number 12345 the URI is tel:12345.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                }
            });

            // notify the host once the last row has been bound
            if (position == (data.size() - 1)) {
                callback.back();
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tel;
        RelativeLayout call;
    }
}
