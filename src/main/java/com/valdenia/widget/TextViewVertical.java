/*
 * Custom view that draws text one character per cell from top to bottom, starting a new column to
 * the left when a column is full. The same rows calculation drives both onMeasure and onDraw, so
 * the column layout that was sized is the one drawn. Setters that change the text or its size
 * request a layout and a redraw, while the color setter only redraws.
 */
package com.valdenia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖排文字：字从上往下排，一列排满后向左另起一列
 */
public class TextViewVertical extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // The default size is 24 px and is not scaled by screen density.
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    /** 字号，单位 px */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * One row spans ascent to descent of the current font.
     */
    private float charHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Column width is the width of one CJK character and is used for every character.
     */
    private float columnWidth() {
        return paint.measureText("中");
    }

    /** 每列的字数 */
    private int rows(int height) {
        // Rows that fit in the content height, kept between 1 and the text length; 200 px with 40
        // px rows and 10 characters gives 5.
        int rows = (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight());
        return Math.max(1, Math.min(rows, text.length()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified height, all the text goes in a single column.
        int rows = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.max(1, text.length()) : rows(MeasureSpec.getSize(heightMeasureSpec));
        // Ceiling division: 10 characters in 4 rows gives 3 columns.
        int columns = (text.length() + rows - 1) / rows;
        int width = (int) Math.ceil(columns * columnWidth()) + getPaddingLeft() + getPaddingRight();
        // Height never exceeds the text length in rows, and empty text still reserves one row.
        int height = (int) Math.ceil(Math.min(rows, Math.max(1, text.length())) * charHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text.length() == 0) {
            return;
        }
        int rows = rows(getHeight());
        float charHeight = charHeight();
        float columnWidth = columnWidth();
        float ascent = -paint.getFontMetrics().ascent;
        for (int i = 0; i < text.length(); i++) {
            // Character i goes to column i / rows and row i % rows; column 0 sits at the right
            // edge, and x is the column's centre because text is center-aligned.
            int column = i / rows;
            float x = getWidth() - getPaddingRight() - columnWidth * column - columnWidth / 2;
            // Adding the ascent moves the baseline down so the glyph's top sits at the top of its
            // row.
            float y = getPaddingTop() + charHeight * (i % rows) + ascent;
            canvas.drawText(text, i, i + 1, x, y, paint);
        }
    }
}
