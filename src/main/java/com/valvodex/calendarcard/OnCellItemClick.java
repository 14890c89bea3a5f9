/*
 * Callback for a tap on a selectable day, receiving the tapped cell and its date.
 */
package com.valvodex.calendarcard;

import android.view.View;

/**
 * 日历中某一天被点击
 */
public interface OnCellItemClick {
    void onCellClick(View v, CardGridItem item);
}
