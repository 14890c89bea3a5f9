/*
 * Shows a list of strings in a popup, highlighting the row chosen with setCurItem. Each position's
 * row view is inflated once and kept in lmap, which is used instead of the recycled convertView.
 * Every later getView call for that position first resets the row to the gray text and white
 * image, then applies the green text and ticket image if the position equals curPosition.
 */
package com.lannelor.fmh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelor.fmh.R;

import java.util.HashMap;
import java.util.List;

public class PopupWindowAdapter extends BaseAdapter {
	private List<String> data;
	private LayoutInflater inflater = null;
	private int curPosition=-1;
	/**
	 * Holds one view per position for the adapter's lifetime and is never cleared, so text is
	 * bound from data only when a position is first inflated.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	private Context context;

	public PopupWindowAdapter(Context context, List<String> data) {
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
	public String getItem(int position) {
		String item = null;
		if (data != null) {
			item = data.get(position);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Starts at -1, which matches no position, so no row is highlighted until this is called.
	 */
	public void setCurItem(int position){
		curPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view;
		if (lmap.get(position) == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.popup_window_item, null);
			viewHolder.txt = (TextView) view.findViewById(R.id.popup_window_item_txt);
			viewHolder.img = (ImageView) view.findViewById(R.id.popup_window_item_img);

			lmap.put(position, view);
			view.setTag(viewHolder);
			viewHolder.txt.setText(data.get(position));
		} else {
			view = lmap.get(position);
			viewHolder = (ViewHolder) view.getTag();
			// Clears any highlight left from an earlier call, so only the current curPosition
			// stays green after the list redraws.
			viewHolder.txt.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
			viewHolder.img.setImageResource(R.color.white);

		}
		if(position ==curPosition){
			viewHolder.txt.setTextColor(context.getResources().getColor(R.color.green_home));
			viewHolder.img.setImageResource(R.drawable.ticket);
		}
		return view;
	}

	private static class ViewHolder {
		TextView txt;
		ImageView img;
	}
}
