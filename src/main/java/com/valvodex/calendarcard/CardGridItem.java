/*
 * Holds the date of one tapped day, which is passed to OnCellItemClick; the Calendar is stored as
 * given.
 */
package com.valvodex.calendarcard;

import java.util.Calendar;

/**
 * 日历中的一格（一天）
 */
public class CardGridItem {

    private final Calendar date;

    public CardGridItem(Calendar date) {
        this.date = date;
    }

    /**
     * 该格的日期
     */
    public Calendar getDate() {
        return date;
    }
}
