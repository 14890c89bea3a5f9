/*
 * Wraps another adapter so a GridView shows its items in sections, each starting on a fresh row
 * under a header that fills the whole row. setSections builds two parallel lists, one cell type
 * and one value per grid cell, and every adapter method reads them by position. The grid must be
 * passed to setGridView before setSections, since the column count comes from it; otherwise one
 * column is assumed.
 */
package com.lannelor.fmh.ui.third.astickyheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组的GridView adapter：每组从新的一行开始，组头占满一行，组内的格子由baseAdapter生成
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    /** 组头所在行的其余格子，与组头同高、不显示 */
    private static final int TYPE_HEADER_FILLER = 2;
    /** 补齐上一组最后一行的空格子 */
    private static final int TYPE_FILLER = 3;

    private final Context context;
    private final LayoutInflater inflater;
    private final BaseAdapter baseAdapter;
    private final int sectionResourceId;
    private final int headerLayoutResId;
    private final int headerTextViewResId;
    private GridView gridView;
    private Section[] sections = new Section[0];
    /** 每个格子的类型，和它在baseAdapter中的位置（组头为组的序号） */
    private final List<Integer> types = new ArrayList<>();
    /**
     * Parallel to types: the baseAdapter position for an item, the section index for a header or
     * header filler, and -1 for a filler.
     */
    private final List<Integer> values = new ArrayList<>();

    /**
     * @param sectionResourceId   组头的布局
     * @param headerLayoutResId   组头布局中显示的部分
     * @param headerTextViewResId 组头的标题
     */
    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId, int headerLayoutResId, int headerTextViewResId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.headerLayoutResId = headerLayoutResId;
        this.headerTextViewResId = headerTextViewResId;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * 设置分组，按firstPosition排列
     */
    public void setSections(Section[] sections) {
        this.sections = sections;
        types.clear();
        values.clear();
        // Clamped to at least 1, so a missing grid, or a column count that is not yet positive,
        // still gives a valid row width.
        int columns = Math.max(1, gridView != null ? gridView.getNumColumns() : 1);
        int next = 0;
        // With 3 columns, sections at 0 and 4, and six items: section 0 adds a header and 2 header
        // fillers (3 cells), items 0 to 3 follow (7), 2 fillers pad the row (9), section 1 adds 3
        // header cells (12), and items 4 and 5 end the list at 14.
        for (int i = 0; i < sections.length; i++) {
            // Stops at the item count, so a firstPosition past the end only adds headers. A
            // firstPosition smaller than the previous section's adds no items.
            for (; next < sections[i].firstPosition && next < baseAdapter.getCount(); next++) {
                addCell(TYPE_ITEM, next);
            }
            while (types.size() % columns != 0) {
                addCell(TYPE_FILLER, -1);
            }
            addCell(TYPE_HEADER, i);
            for (int c = 1; c < columns; c++) {
                addCell(TYPE_HEADER_FILLER, i);
            }
        }
        for (; next < baseAdapter.getCount(); next++) {
            addCell(TYPE_ITEM, next);
        }
        notifyDataSetChanged();
    }

    private void addCell(int type, int value) {
        types.add(type);
        values.add(value);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position) == TYPE_ITEM ? baseAdapter.getItem(values.get(position)) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per TYPE_ constant, 0 to 3, so recycled views only come back for cells of
        // the same kind.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return types.get(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = types.get(position);
        if (type == TYPE_ITEM) {
            return baseAdapter.getView(values.get(position), convertView, parent);
        }
        if (type == TYPE_FILLER) {
            return convertView != null ? convertView : new View(context);
        }
        // Header fillers inflate the same header layout with its visible part hidden, so they take
        // the header's height while showing nothing.
        View view = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
        ((TextView) view.findViewById(headerTextViewResId)).setText(sections[values.get(position)].title);
        view.findViewById(headerLayoutResId).setVisibility(type == TYPE_HEADER ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * 一组：从baseAdapter的firstPosition开始
     */
    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }
}
