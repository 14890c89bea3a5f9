// Replacement for Android-PickerView 4.x (not served): called whenever the picked time changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
