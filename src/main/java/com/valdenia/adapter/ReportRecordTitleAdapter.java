/*
 * Lists ClientListAnalysis entries in report_record_title_item rows. Each row shows the client's
 * name in the view held as clientType, along with the phone number. The list is kept by reference,
 * and null is treated as empty. Rows are recycled through a ViewHolder stored in each row's tag.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.ClientListAnalysis;

import java.util.List;

public class ReportRecordTitleAdapter extends BaseAdapter {

    private List<ClientListAnalysis> data;
    private LayoutInflater inflater = null;
    private Context context;

    public ReportRecordTitleAdapter(Context context, List<ClientListAnalysis> data) {

        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public ClientListAnalysis getItem(int position) {
        // Indexes straight into the list, so position must be below getCount().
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
            // Inflated only when no recycled view is offered. The tag set below lets later calls
            // skip findViewById.
            convertView = inflater.inflate(R.layout.report_record_title_item, null);
            holder.clientType = (TextView) convertView.findViewById(R.id.report_record_txt_client_type);
            holder.tel = (TextView) convertView.findViewById(R.id.client_list_item_txt_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClientListAnalysis leads = getItem(position);

        // A null entry leaves the row's previous text in place.
        if (leads != null) {

            // The view held as clientType receives the client's name, not a type value.
            holder.clientType.setText(leads.getClientName());
            holder.tel.setText(leads.getTel());
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView clientType;
        TextView tel;
    }
}
