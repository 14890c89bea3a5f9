package com.lannelor.fmh.ui.third.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the image, typeface and state labels of the loading indicator shown while pulling,
 * releasing and refreshing.
 */
public interface ILoadingLayout {
	/**
	 * Set the Drawable to be used for the Loading Image. This can be called at
	 * any time to replace the Drawable being used.
	 * 
	 * @param imageDrawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Sets the text to display when in the "Pull to Refresh" state.
	 * 
	 * @param pullLabel - String to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Sets the text to display when in the "Refreshing" state.
	 * 
	 * @param refreshingLabel - String to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Sets the text to display when in the "Release to Refresh" state.
	 * 
	 * @param releaseLabel - String to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Typeface to be used for the loading labels. This can be
	 * called at any time to replace the Typeface being used.
	 * 
	 * @param typeface - Typeface to display
	 */
	public void setTextTypeface(Typeface typeface);
	
	/**
	 * Sets the text of the last-updated label.
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
