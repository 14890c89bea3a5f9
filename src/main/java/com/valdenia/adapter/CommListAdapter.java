/*
 * Shows one commission deal per CommListAnalysis: client, phone, building, earnest date, amount,
 * rebate, payment way, deal id, and a return-status text coloured by its isBack code. Views are
 * looked up once per inflated row and cached in the ViewHolder tag, so recycled rows only need
 * their texts reset.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.CommListAnalysis;

import java.util.List;

public class CommListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;

	private Context context;
	private List<CommListAnalysis> data;

	public CommListAdapter(Context context, List<CommListAnalysis> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return null != data ? data.size() : 0;
	}

	@Override
	public CommListAnalysis getItem(int position) {
		return null != data ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they change whenever the list is reordered or edited.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_comm_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.act_comm_item_name);
			holder.tel = (TextView) convertView.findViewById(R.id.act_comm_item_tel);
			holder.building = (TextView) convertView
					.findViewById(R.id.act_comm_item_building);
			holder.time = (TextView) convertView.findViewById(R.id.act_comm_item_time);
			holder.timeHint = (TextView) convertView.findViewById(R.id.act_comm_item_time);
			holder.cash = (TextView) convertView.findViewById(R.id.act_comm_item_cash);
			holder.state = (TextView) convertView.findViewById(R.id.act_comm_item_state);
			holder.act_comm_item_bai = (TextView) convertView.findViewById(R.id.act_comm_item_bai);
			holder.act_comm_item_type = (TextView) convertView.findViewById(R.id.act_comm_item_type);
			holder.act_comm_item_bianhao = (TextView) convertView.findViewById(R.id.act_comm_item_bianhao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommListAnalysis cla = getItem(position);
		// A null deal leaves the reused view's earlier texts in place.
		if (null != cla) {
			holder.cash.setText(cla.getAccounted());
			holder.name.setText(cla.getClientName());
			// Phone and payment way are wrapped in parentheses, so a tel of 12345 shows as
			// (12345).
			holder.tel.setText("("+cla.getTel()+")");
			holder.building.setText(cla.getTitle());
			holder.time.setText(cla.getEarnestDate());
			holder.state.setText(cla.getIsBack_info());
			holder.act_comm_item_bai.setText(cla.getAgentRebate());
			holder.act_comm_item_type.setText("("+cla.getPayWay()+")");
			holder.act_comm_item_bianhao.setText(cla.getDealId());
			// Codes 1, 2 and 3 pick black, green and red. Any other code sets no colour, so a
			// reused row keeps the colour left by the deal it last showed. The match is on exact
			// strings, so "02" matches none of them.
			if (cla.getIsBack().equals("1")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.text_black));
			}else if (cla.getIsBack().equals("2")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.circle_green));
			}else if (cla.getIsBack().equals("3")) {
				holder.state.setTextColor(context.getResources().getColor(R.color.tab_select_red));
			}
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView name, tel, building, timeHint, time, cash,state,act_comm_item_bai,act_comm_item_type,act_comm_item_bianhao ;
	}
}
