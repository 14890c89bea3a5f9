// Replacement for Android-PickerView 4.x (not served): a small working time picker. A row of
// framework NumberPickers (one per field enabled by setType: year, month, day, hour, minute,
// second) under a "取消"/"确定" bar; the picked time is kept inside setRangDate's range, every
// change goes to the OnTimeSelectChangeListener, and "确定" calls onTimeSelect(date, view given to
// show). In dialog mode the bar and wheels (getDialogContainerLayout()) are a Dialog's content;
// otherwise they are added at the bottom of the Activity's content view. No resources used.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder b;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout container;
    private Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
        Context ctx = b.context;
        container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(ctx);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(ctx);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is dismissed before onTimeSelect runs, whereas the library hands the
                // date to the listener first and dismisses afterwards.
                dismiss();
                if (b.timeSelectListener != null) b.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
            }
        });
        bar.addView(cancel);
        bar.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        container.addView(bar);

        LinearLayout row = new LinearLayout(ctx);
        for (int i = 0; i < FIELDS.length; i++) {
            if (b.type == null || i >= b.type.length || !b.type[i]) continue;
            final int index = i;
            NumberPicker wheel = new NumberPicker(ctx);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            if (i >= 3) {
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.US, "%02d", value);
                    }
                });
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    set(index, newVal);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        container.addView(row);

        clamp();
        refresh();
        if (b.isDialog) {
            dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The bar and the wheels. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    /** Shows the picker; v is handed back to onTimeSelect. */
    public void show(View v) {
        clickView = v;
        clamp();
        refresh();
        if (dialog != null) {
            dialog.show();
        } else if (container.getParent() == null && b.context instanceof Activity) {
            // Outside dialog mode the library adds its view to the Activity window's decor view
            // and slides it in from the bottom; this stub adds the bare container to
            // android.R.id.content with no animation.
            ViewGroup content = (ViewGroup) ((Activity) b.context).findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    private void set(int index, int wheelValue) {
        int field = FIELDS[index];
        int value = field == Calendar.MONTH ? wheelValue - 1 : wheelValue;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clamp();
        refresh();
        if (b.timeSelectChangeListener != null) b.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
    }

    private void clamp() {
        if (b.startDate != null && selected.before(b.startDate)) selected.setTimeInMillis(b.startDate.getTimeInMillis());
        if (b.endDate != null && selected.after(b.endDate)) selected.setTimeInMillis(b.endDate.getTimeInMillis());
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int min, max, value = selected.get(FIELDS[i]);
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    min = b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900;
                    max = b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100;
                    break;
                case Calendar.MONTH:
                    min = 1;
                    max = 12;
                    value++;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                default:
                    min = 0;
                    max = FIELDS[i] == Calendar.HOUR_OF_DAY ? 23 : 59;
            }
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(value);
        }
    }
}
