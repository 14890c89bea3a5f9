/*
 * Span lookup for a GridLayoutManager showing a SectionedRecyclerViewAdapter. Header and footer
 * rows span the full width, while item rows take one cell.
 */
package com.valdenia.component.photo.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分组网格里标题和底部占满一整行，图片各占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // With a span count of 3, for example, a header takes all 3 cells, so the next items
            // start on a fresh row.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
