/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the inner width, with one gap size between children and between rows. onMeasure and onLayout
 * walk the children the same way. The first sizes the view from the widest row and the summed row
 * heights, and the second places each child. Both skip GONE children.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的布局：子 View 从左到右排，一行放不下时换到下一行
 */
public class WordWrapView extends ViewGroup {

	/**
	 * The gap is 8dp converted to pixels.
	 */
	private int spacing;// 子 View 之间的横向和纵向间距

	public WordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// An UNSPECIFIED width imposes no limit, so measuring keeps every child on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// The x > 0 test stops a child wider than the row from wrapping endlessly; it gets a
			// row to itself and overflows.
			if (x > 0 && !unbounded && x + w > maxWidth) {// 换行
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += w + spacing;
			// Subtracting spacing drops the trailing gap. With children 50 and 60 px wide and an 8
			// px gap, x becomes 58 and then 126, so usedWidth is 118.
			usedWidth = Math.max(usedWidth, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Unlike onMeasure, there is no unbounded case here; rows always break at the laid-out
			// width.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
