/*
 * TextView subclass that adds a public ischooce flag, set directly or through setischooce; every
 * constructor chains into the three-argument one, which only calls the superclass.
 */
package com.valdenia.activity.clientMgr.myclient;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public boolean ischooce=false;
	/**
	 * Chains with null attributes and style 0, so views built in code and views inflated from XML
	 * share one setup path.
	 */
	public MyTextView(Context context) {
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private Paint mPaint;
	private Rect mBound;
	private int mTextColor;
	private String mText;
	private int mTextSize;

	public void setischooce(boolean ischooce) {
		this.ischooce = ischooce;
		
	}
}
