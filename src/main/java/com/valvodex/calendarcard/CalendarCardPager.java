/*
 * ViewPager showing one month per page, built from a list of month starts that setType fills for
 * one of four range kinds. setType also sets minDate and maxDate, which createMonthView reads to
 * decide which days get a click listener and which are greyed out. No adapter exists until setType
 * runs. Clicking a day highlights it, clears the previous highlight through checkedCell, and
 * passes a CardGridItem with that day's date to the OnCellItemClick listener. When the height is
 * not fixed, onMeasure builds the first month's page to size the pager.
 */
package com.valvodex.calendarcard;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月翻页的日历，点击可选的日期时回调OnCellItemClick
 */
public class CalendarCardPager extends ViewPager {

    /** 类型（与CalendarDialog一致）：从本月到以后 */
    private static final int FROM_CUR_TO_FUTURE = 1;
    /** 从以前到本月 */
    private static final int FROM_PRE_TO_CUR = 2;
    /** 从date1到date2 */
    private static final int FROM_SOME_TO_SOME = 3;
    /** 前后各几个月（FRONT_AND_BACK_5） */
    private static final int FRONT_AND_BACK = 5;
    /** FROM_CUR_TO_FUTURE、FROM_PRE_TO_CUR显示的月数 */
    private static final int MONTHS = 12;
    /**
     * Column headers start on Sunday, matching the grid that createMonthView aligns to
     * Calendar.SUNDAY.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * First day of each shown month at midnight, in order; the page index equals the list index.
     */
    private final List<Calendar> months = new ArrayList<>();
    /** 可选日期的范围，null为不限 */
    private Calendar minDate, maxDate;
    private OnCellItemClick onCellItemClick;
    /**
     * Shared by all pages, so only one day is highlighted at a time.
     */
    private View checkedCell;

    public CalendarCardPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置日历
     *
     * @param type     类型，见CalendarDialog
     * @param date1    FROM_SOME_TO_SOME的开始日期
     * @param date2    FROM_SOME_TO_SOME的结束日期
     * @param startIdx 开始显示的页，-1为当月
     */
    public void setType(Context context, int type, Calendar date1, Calendar date2, int startIdx) {
        // Today at midnight, so day comparisons ignore the time of day.
        Calendar today = dayOf(Calendar.getInstance());
        Calendar first;
        Calendar last;
        minDate = null;
        maxDate = null;
        if (type == FROM_CUR_TO_FUTURE) {
            // FROM_CUR_TO_FUTURE covers this month and the next 11, and days before today are
            // disabled.
            first = minDate = today;
            last = addMonths(today, MONTHS - 1);
        } else if (type == FROM_PRE_TO_CUR) {
            // FROM_PRE_TO_CUR starts 11 months back so that 12 months end at this month, and days
            // after today are disabled.
            first = addMonths(today, 1 - MONTHS);
            last = maxDate = today;
        } else if (type == FROM_SOME_TO_SOME && date1 != null && date2 != null) {
            first = minDate = dayOf(date1);
            last = maxDate = dayOf(date2);
        } else {
            // Five months on each side of the current one gives 11 pages with no date limit.
            first = addMonths(today, -FRONT_AND_BACK);
            last = addMonths(today, FRONT_AND_BACK);
        }
        months.clear();
        int curIdx = 0;
        // Starting from the first of first's month lets the loop include last's month, because the
        // first of that month is not after last.
        Calendar month = dayOf(first);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // For first June 15 and last August 3, the list gets June 1, July 1 and August 1;
        // September 1 is after last and stops the loop.
        while (!month.after(last)) {
            // Remembers the current month's page for when startIdx is out of range; it stays 0 if
            // today is outside the range.
            if (month.get(Calendar.YEAR) == today.get(Calendar.YEAR) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                curIdx = months.size();
            }
            months.add(month);
            month = addMonths(month, 1);
        }
        // A new adapter on each call rebuilds the pages with the new limits.
        setAdapter(new CardAdapter(context));
        setCurrentItem(startIdx >= 0 && startIdx < months.size() ? startIdx : curIdx);
    }

    public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
        this.onCellItemClick = onCellItemClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不固定时取一个月的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && !months.isEmpty()) {
            // Every month has six rows, so the first month's height fits every page.
            View page = createMonthView(getContext(), months.get(0));
            // An unspecified height lets the page report its natural height, which then becomes an
            // exact spec for the pager.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns a copy set to 00:00:00.000 of the same day and leaves the input unchanged.
     */
    private static Calendar dayOf(Calendar c) {
        Calendar day = (Calendar) c.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * Returns a copy moved by n months; Calendar clamps the day, so January 31 plus one month
     * becomes the last day of February.
     */
    private static Calendar addMonths(Calendar c, int n) {
        Calendar month = (Calendar) c.clone();
        month.add(Calendar.MONTH, n);
        return month;
    }

    /**
     * 一个月：标题、星期、6行7列的日期
     */
    private View createMonthView(Context context, Calendar month) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = createCell(context, month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", 0xFF333333);
        page.addView(title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout weekRow = new LinearLayout(context);
        for (String week : WEEKS) {
            weekRow.addView(createCell(context, week, 0xFF999999), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        page.addView(weekRow);
        Calendar day = (Calendar) month.clone();
        // Steps back to the Sunday on or before the first of the month; if the first is a
        // Wednesday (DAY_OF_WEEK 4), it moves back 3 days.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Six weeks of seven days cover any month of up to 31 days whatever weekday it starts on,
        // and cells outside the month stay blank.
        for (int row = 0; row < 6; row++) {
            LinearLayout dayRow = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = createCell(context, "", 0xFF333333);
                if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    // Both limits are inclusive, and a null limit leaves that side unbounded.
                    if ((minDate == null || !day.before(minDate)) && (maxDate == null || !day.after(maxDate))) {
                        // The clone keeps the item's date fixed while day keeps advancing.
                        final CardGridItem item = new CardGridItem((Calendar) day.clone());
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkedCell != null) {
                                    checkedCell.setBackgroundColor(Color.TRANSPARENT);
                                }
                                checkedCell = v;
                                v.setBackgroundColor(0xFFFFD8CC);
                                if (onCellItemClick != null) {
                                    onCellItemClick.onCellClick(v, item);
                                }
                            }
                        });
                    } else {
                        cell.setTextColor(0xFFCCCCCC);
                    }
                }
                dayRow.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            page.addView(dayRow);
        }
        return page;
    }

    private TextView createCell(Context context, String text, int color) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setTextColor(color);
        // 6 dp of vertical padding, converted to pixels by screen density.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setText(text);
        return cell;
    }

    /**
     * Builds each month page when the pager needs it and removes it when it leaves the pager's
     * window; pages are not reused.
     */
    private class CardAdapter extends PagerAdapter {
        private final Context context;

        CardAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = createMonthView(context, months.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
