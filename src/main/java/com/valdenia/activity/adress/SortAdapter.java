/*
 * Backs the city ListView and acts as a SectionIndexer keyed by the char code of the first
 * character of each row's fename. A row shows its letter header only if it is the first row with
 * that initial. The list must therefore arrive grouped by initial for each letter to head one
 * block. updateListView swaps in the list produced by filtering.
 */
package com.valdenia.activity.adress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valdenia.R;

import java.util.List;

/**
 * 按首字母分组的列表适配器
 * 
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}


	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final SortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// E.g. rows with fename "A", "A", "B" show headers at positions 0 and 2 only.
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.fename);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		viewHolder.tvTitle.setText(this.list.get(position).name);

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	@Override
	public Object[] getSections() {
		// Returns no labels; the side bar looks rows up with getPositionForSection and letter
		// chars directly.
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Linear scan that upper-cases fename before comparing; it returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).fename.toUpperCase().charAt(0) == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Unlike getPositionForSection, this does not upper-case, so the two agree only when
		// fename starts in upper case.
		return list.get(position).fename.charAt(0);
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		// Uses only the first trimmed character, e.g. " beijing" gives "B"; a digit or Chinese
		// character gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	public List<SortModel> getList() {
		return list;
	}
}
