/*
 * Shows a calendar pager in a fixed-size dialog and reports cell taps to a caller-supplied
 * OnCellItemClick. The Builder collects a title, optional boundary dates, a start index and the
 * listener. The dates travel to the fragment as "yyyy-MM-dd" strings in the arguments Bundle, and
 * onCreateView parses them back into Calendar objects. The context and listener go straight into
 * fields through the private constructor. onAttach replaces the context with the hosting Activity,
 * which show() casts to reach the FragmentManager, so the Builder must be given an Activity
 * context.
 */
package com.valvodex.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvodex.R;
import com.valvodex.calendarcard.CalendarCardPager;
import com.valvodex.calendarcard.OnCellItemClick;
import com.lannelor.fmh.global.FmhAppData;
import com.lannelor.fmh.util.data.AbDateUtil;
import com.lannelor.fmh.util.view.DisplayUtil;

import java.text.ParseException;
import java.util.Calendar;

public class CalendarDialog extends DialogFragment {
    private Context context = null;
    private String titleStr;
    private TextView titleTxt;
    private CalendarCardPager calendarCardPager;
    private OnCellItemClick onCellItemClick;
    private int calendarType;
    private Calendar date1;
    private Calendar date2;
    /**
     * Mode codes for the pager. The Builder defaults to FRONT_AND_BACK_5, but onCreateView always
     * hands the pager FROM_CUR_TO_FUTURE.
     */
    public final static int FROM_CUR_TO_FUTURE = 1;
    public final static int FROM_PRE_TO_CUR = 2;
    public final static int FROM_SOME_TO_SOME = 3;
    public final static int FRONT_AND_BACK_5 = 4;

    public CalendarDialog() {
    }

    /**
     * Used only by Builder.builder(). The click listener lives only in a field, so an instance
     * created through the no-arg constructor has no listener.
     */
    private CalendarDialog(Builder builder) {
        this.context = builder.context;
        this.titleStr = builder.titleStr;
        this.onCellItemClick = builder.onCellItemClick;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces any Builder context with the attaching Activity, so show() and
        // DisplayUtil.dip2px work with the Activity the fragment is attached to.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflatera, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Width is 80% of the stored screen width, so 1080 px gives 864 px. Height is 350 dp
        // converted to pixels for the current density.
        params.width = (int) (FmhAppData.SCREEN_WIDTH * 0.8);
        params.height = DisplayUtil.dip2px(context, 350);
        View view = inflatera.inflate(R.layout.dialog_calendar, container, false);
        titleTxt = (TextView) view.findViewById(R.id.dialog_calendar_title_txt);
        calendarCardPager = (CalendarCardPager) view.findViewById(R.id.dialog_calendar_calendar);
        try {
            // An absent key returns null, which TextUtils.isEmpty treats as empty, so a missing
            // bound leaves its date null. If date1 fails to parse, the exception also skips the
            // date2 assignment and only prints a stack trace.
            String date1Str = getArguments().getString("date1");
            String date2Str = getArguments().getString("date2");
            date1 = TextUtils.isEmpty(date1Str) ? null : AbDateUtil.getCalendarByString(date1Str);
            date2 = TextUtils.isEmpty(date2Str) ? null : AbDateUtil.getCalendarByString(date2Str);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // startIdx is -1 when the Builder's startIdx() was not called.
        calendarCardPager.setType(context, FROM_CUR_TO_FUTURE, date1, date2, getArguments().getInt("startIdx"));
        calendarCardPager.setOnCellItemClick(onCellItemClick);
        setTitleTxt(getArguments().getString("titleStr"));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog2);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void setTitleTxt(String txt) {
        titleTxt.setText(txt);
    }

    public void show() {
        // Skips the call while a dialog is already showing, so repeated show() calls do not stack
        // copies under the tag "calendarDialog".
        if (getDialog() == null || !getDialog().isShowing()) {
            this.show(((Activity) context).getFragmentManager(), "calendarDialog");
        }
    }

    public static class Builder {
        private Context context = null;
        private String titleStr;
        private int calendarType = FRONT_AND_BACK_5;
        private Calendar date1;
        private Calendar date2;
        private int startIdx = -1;
        private OnCellItemClick onCellItemClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleStr(String str) {
            this.titleStr = str;
            return this;
        }

        public Builder setType(int type, Calendar date1, Calendar date2) {
            this.calendarType = type;
            this.date1 = date1;
            this.date2 = date2;
            return this;
        }

        public Builder startIdx(int start) {
            this.startIdx = start;
            return this;
        }

        public Builder onCellItemClick(OnCellItemClick onCellItemClick) {
            this.onCellItemClick = onCellItemClick;
            return this;
        }

        /**
         * Dates are flattened to "yyyy-MM-dd", which drops the time of day. Null dates are left
         * out of the Bundle, so onCreateView reads them back as null.
         */
        public CalendarDialog builder() {
            CalendarDialog calendarDialog = new CalendarDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", this.titleStr);
            bundle.putInt("calendarType", this.calendarType);
            if (this.date1 != null) {
                bundle.putString("date1", AbDateUtil.getStringByCalendar(this.date1, "yyyy-MM-dd"));
            }
            if (this.date2 != null) {
                bundle.putString("date2", AbDateUtil.getStringByCalendar(this.date2, "yyyy-MM-dd"));
            }
            bundle.putInt("startIdx", startIdx);
            calendarDialog.setArguments(bundle);
            return calendarDialog;
        }
    }
}
