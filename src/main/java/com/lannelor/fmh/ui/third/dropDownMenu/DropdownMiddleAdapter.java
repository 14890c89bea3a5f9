/*
 * Backs a single-choice text list in which the row at curPosition shows a green dot, green text
 * and a green bottom line, while the others show black text, a transparent image and a gray line.
 * Callers pick the row with setCurItem, and getView compares each position against it. Each
 * position's row view is inflated once, stored in lmap, and restyled on every later call.
 */
package com.lannelor.fmh.ui.third.dropDownMenu;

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

public class DropdownMiddleAdapter extends BaseAdapter {
	private Context context;
	private List<String> data;
	private LayoutInflater inflater = null;
	/**
	 * -1 matches no position, so no row is highlighted until setCurItem is called.
	 */
	private int curPosition = -1;
	
	// row views are kept per position instead of being recycled
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public DropdownMiddleAdapter(Context context, List<String> date) {
		this.context = context;
		this.data = date;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	@Override
	public int getCount() {
		return data.size();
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
	 * Only stores the index; a row's look changes on the next getView call for it, for example
	 * after the list is told its data changed.
	 */
	public void setCurItem(int currentPosition) {
		curPosition = currentPosition;
	}
	
	public int getCurItem() {
		return curPosition;
	}

	@SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final int currentPosition = position;

		// The first call for a position inflates a row and stores it under that position; later
		// calls return the stored row instead of convertView.
		if (lmap.get(position) == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dropdown_list_item_middle, null);
			viewHolder.txt = (TextView) convertView.findViewById(R.id.dropdown_list_item_middle_text);
			viewHolder.bottomView = (View) convertView.findViewById(R.id.dropdown_list_item_middle_view_bottom);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.dropdown_list_item_middle_img);
			lmap.put(position, convertView);
			convertView.setTag(viewHolder);
		}else {
			convertView = lmap.get(position);
			viewHolder = (ViewHolder) convertView.getTag();
			// All three parts are reset because a stored row may have been the highlighted one;
			// for example, moving the choice from 0 to 3 turns row 0's dot, text and line back to
			// the plain look when it is drawn again.
			viewHolder.img.setImageResource(R.color.full_transparency);
			viewHolder.txt.setTextColor(context.getResources().getColor(R.color.text_black));
			viewHolder.bottomView.setBackgroundResource(R.color.gray_line);
		}
		
		viewHolder.txt.setText(data.get(currentPosition));
		
		if (currentPosition == curPosition) {
			// Applied after the reset, so the chosen row always ends up green whether it was just
			// inflated or taken from lmap.
			viewHolder.img.setImageResource(R.drawable.green_dot);
			viewHolder.txt.setTextColor(context.getResources().getColor(R.color.green_home));
			viewHolder.bottomView.setBackgroundResource(R.color.green_home);
		}
		return convertView;
    }
	
	private static class ViewHolder {
		View bottomView;
		ImageView img;
		TextView txt;
	}
	
}
