/*
 * Lists commission records, one BankInfoAnalysis per row. Rows follow the usual convertView
 * recycling: a new row is inflated only when none is handed back, and its TextViews are kept in a
 * ViewHolder stored as the view's tag. Every call rebinds client, phone, building, amount and a
 * date whose label depends on whether a sign date exists. The settlement state text and color come
 * from the record's isBack code.
 */
package com.valdenia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.analysis.BankInfoAnalysis;

import java.util.List;

public class CommissionFragAdapter extends BaseAdapter {
	/**
	 * A null list gives a count of zero, so getView is never asked for a row.
	 */
	private List<BankInfoAnalysis> data;
	private LayoutInflater inflater = null;

	private Context context;

	public CommissionFragAdapter(Context context, List<BankInfoAnalysis> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (data != null) {
			count = data.size();
		}
		return count;
	}

	@Override
	public BankInfoAnalysis getItem(int position) {
		BankInfoAnalysis item = null;
		if (data != null) {
			item = data.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view already carries its ViewHolder tag, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_commission_frag_item, null);

			viewHolder.name = (TextView) convertView.findViewById(R.id.act_commission_item_name);
			viewHolder.tel = (TextView) convertView.findViewById(R.id.act_commission_item_tel);
			viewHolder.building = (TextView) convertView.findViewById(R.id.act_commission_item_building);
			viewHolder.time = (TextView) convertView.findViewById(R.id.act_commission_item_time);
			viewHolder.timeHint = (TextView) convertView.findViewById(R.id.act_commission_item_time_hint);
			viewHolder.cash = (TextView) convertView.findViewById(R.id.act_commission_item_cash);
			viewHolder.state = (TextView) convertView.findViewById(R.id.act_commission_item_state);

			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BankInfoAnalysis lesson = getItem(position);

		if (lesson != null) {
			viewHolder.cash.setText(lesson.getAccounted());
			viewHolder.name.setText(lesson.getClientName());
			// The phone number is shown in parentheses, for example "(13800000000)".
			viewHolder.tel.setText("(" + lesson.getTel() + ")");
			viewHolder.building.setText(lesson.getTitle());
			// A non-empty sign date is shown as the deal time; if it is null or empty, the earnest
			// date is shown with the subscription-time label instead.
			if (!TextUtils.isEmpty(lesson.getSignDate())) {
				viewHolder.timeHint.setText("成交时间：");
				viewHolder.time.setText(lesson.getSignDate());
			} else {
				viewHolder.timeHint.setText("认购时间：");
				viewHolder.time.setText(lesson.getEarnestDate());
			}
			// Code "1" shows commission pending in the title color, and "2" and "3" show partly or
			// fully settled in the city_name color.
			if (lesson.getIsBack().equals("1")) {
				viewHolder.state.setText("待结佣");
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.title));
			} else if (lesson.getIsBack().equals("2")) {
				viewHolder.state.setText("部分结佣");
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.city_name));
			} else if (lesson.getIsBack().equals("3")) {
				viewHolder.state.setText("全部结佣");
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.city_name));
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView tel;
		TextView building;
		TextView time;
		TextView cash;
		TextView state;
		TextView timeHint;
	}
}
