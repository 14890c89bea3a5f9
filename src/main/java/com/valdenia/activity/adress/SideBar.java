/*
 * Draws a column of 27 index letters, A to Z and then #, with each letter given an equal slice of
 * the view's height, and turns touches into letter picks. While a finger is down,
 * dispatchTouchEvent maps the touch's y position to a slot. Each time the slot changes, it calls
 * the listener, shows the letter in the optional TextView and redraws with that letter
 * highlighted. On release or cancel it clears the pick and hides the TextView. The field choose
 * links touch handling and drawing.
 */
package com.valdenia.activity.adress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条，按下或滑过字母时回调该字母并在中间的 TextView 里显示
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * The value -1 means nothing is pressed; otherwise it is an index into LETTERS. Comparing it
	 * with the new slot makes the listener fire only when the letter changes.
	 */
	private int choose = -1;// 选中的字母
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView textDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The size is scaled by scaledDensity, so the letters follow the user's font-size setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 显示当前字母的 TextView */
	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setFakeBoldText(i == choose);
			// The baseline is the slot's centre minus half of descent plus ascent; ascent is
			// negative, so the glyphs sit centred in the slot. With height 540, singleHeight is 20
			// and slot 2 is centred at y 50.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With height 540 and y 130, the slot is 130/540*27 = 6.5, which truncates to 6, the
		// letter G. A y past the bottom gives 27 or more, which the range check rejects.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(Color.parseColor("#22000000"));
			if (c != choose && c >= 0 && c < LETTERS.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				if (textDialog != null) {
					textDialog.setText(LETTERS[c]);
					textDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Returning true for every event keeps the move and up events of the gesture coming to
		// this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
