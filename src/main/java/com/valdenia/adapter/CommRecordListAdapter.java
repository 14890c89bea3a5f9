/*
 * Shows one commission return record per CommRecordListAnalysis: client, building, return time,
 * amount, rebate, payment way, deal id, and a status text coloured by its isBack code. Its binding
 * follows CommListAdapter's pattern but reads getMoney and getBackAt and has no phone field.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.CommRecordListAnalysis;

import java.util.List;

public class CommRecordListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private Context context;
	private List<CommRecordListAnalysis> data;

	public CommRecordListAdapter(Context context, List<CommRecordListAnalysis> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is not reached.
		return null != data ? data.size() : 0;
	}

	@Override
	public CommRecordListAnalysis getItem(int position) {
		return null != data ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Row views are inflated only when the ListView has none to recycle. The holder stored as
		// the tag saves repeating the findViewById lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_comm_record_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.act_comm_record_item_name);
			holder.state = (TextView) convertView.findViewById(R.id.act_comm_record_item_state);
			holder.building = (TextView) convertView.findViewById(R.id.act_comm_record_item_building);
			holder.time = (TextView) convertView.findViewById(R.id.act_comm_record_item_time);
			holder.cash = (TextView) convertView.findViewById(R.id.act_comm_item_cash);
			holder.act_comm_item_bai = (TextView) convertView.findViewById(R.id.act_comm_item_bai);
			holder.act_comm_item_type = (TextView) convertView.findViewById(R.id.act_comm_item_type);
			holder.act_comm_item_bianhao = (TextView) convertView.findViewById(R.id.act_comm_item_bianhao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommRecordListAnalysis crla = getItem(position);
		// A null record leaves the recycled row's earlier texts unchanged.
		if (null != crla) {
			holder.cash.setText(crla.getMoney());
			holder.name.setText(crla.getClientName());
			holder.building.setText(crla.getTitle());
			holder.time.setText(crla.getBackAt());
			holder.state.setText(crla.getIsBack_info());
			holder.act_comm_item_bai.setText(crla.getAgentRebate());
			// Only the payment way is wrapped in parentheses here; the other values are shown as
			// their getters return them.
			holder.act_comm_item_type.setText("("+crla.getPayWay()+")");
			holder.act_comm_item_bianhao.setText(crla.getDealId());
			// Code 3 uses the title colour here rather than red. Codes other than 1, 2 and 3 set
			// no colour, so a recycled row keeps the colour from the record it showed before.
			if (crla.getIsBack().equals("1")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.text_black));
			}else if (crla.getIsBack().equals("2")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.circle_green));
			}else if (crla.getIsBack().equals("3")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.title));
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView name, state,building, time, cash,act_comm_item_bai,act_comm_item_type,act_comm_item_bianhao;
	}
}
