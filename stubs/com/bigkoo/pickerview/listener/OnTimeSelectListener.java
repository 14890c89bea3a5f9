// Replacement for Android-PickerView 4.x (not served): the confirm callback of the time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** @param v the view that was given to TimePickerView.show(View) */
    void onTimeSelect(Date date, View v);
}
