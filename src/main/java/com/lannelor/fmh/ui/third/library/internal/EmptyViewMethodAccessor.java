package com.lannelor.fmh.ui.third.library.internal;

import android.view.View;

/**
 * Interface that allows PullToRefresh to abstract some of the
 * AdapterView-specific method calls.
 */
public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyView);
	/**
	 * Separate from setEmptyView(), so the two may be implemented differently and callers must
	 * pick the one they mean.
	 */
	public void setEmptyViewInternal(View emptyView);
}
