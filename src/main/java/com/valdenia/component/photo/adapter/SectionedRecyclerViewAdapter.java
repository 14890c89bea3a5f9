/*
 * Base RecyclerView adapter that flattens sections into one list laid out as header, items, then
 * an optional footer. setupIndices precomputes four arrays indexed by adapter position that record
 * the section, the index within that section, and whether the position is a header or a footer.
 * Every position lookup reads those arrays, and they are rebuilt only when the observer receives
 * onChanged. Subclasses supply section counts and create and bind the three holder kinds.
 */
package com.valdenia.component.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器：每组依次是标题、条目、可选的底部
 *
 * @param <H>  标题的 ViewHolder
 * @param <VH> 条目的 ViewHolder
 * @param <F>  底部的 ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative view types tell the three row kinds apart. onCreateViewHolder routes on exactly
     * these values.
     */
    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    /**
     * Each array has one entry per flattened position and is filled only by setupIndices.
     */
    private int[] sectionForPosition;
    private int[] positionWithinSection;
    private boolean[] isHeader;
    private boolean[] isFooter;
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        // Only onChanged triggers a rebuild, so after changing section data call
        // notifyDataSetChanged. Item-range notifications leave the arrays as they were.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }
        });
    }

    /** 按分组算出每个位置是哪组的标题、条目或底部 */
    private void setupIndices() {
        // Every section contributes one header plus its items, plus one more if it has a footer.
        // For example, sections with 3 and 0 items where only the first has a footer give
        // (1+3+1)+(1+0+0)=6.
        count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        isHeader = new boolean[count];
        isFooter = new boolean[count];
        int index = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // Laying out that example: position 0 is the header of section 0, positions 1 to 3 are
            // items 0 to 2, position 4 is the footer, and position 5 is the header of section 1.
            setPrecomputedItem(index++, true, false, s, 0);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                setPrecomputedItem(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                // Headers and footers record 0 as their index within the section, and only item
                // rows use that value.
                setPrecomputedItem(index++, false, true, s, 0);
            }
        }
    }

    private void setPrecomputedItem(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
    }

    @Override
    public int getItemCount() {
        // The arrays are built lazily on first use, because getItemCount can run before any
        // onChanged.
        if (sectionForPosition == null) {
            setupIndices();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, and a position is never marked as both header and footer.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        return isSectionFooterPosition(position) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows use positionWithinSection, while headers and footers need only the
        // section.
        int section = sectionForPosition[position];
        if (isSectionHeaderPosition(position)) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isSectionFooterPosition(position)) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            // The unchecked casts rely on onCreateViewHolder having built the matching holder type
            // for this row's view type.
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        // Lazy build, in case this is called, for example by the span lookup, before getItemCount.
        if (isHeader == null) {
            setupIndices();
        }
        return isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        if (isFooter == null) {
            setupIndices();
        }
        return isFooter[position];
    }

    /**
     * These section counts are called twice per rebuild, once to size the arrays and once to fill
     * them, so they must return the same values both times.
     */
    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    /**
     * viewType is always the header constant here, the footer constant for the footer method, and
     * the item constant for the item method.
     */
    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
