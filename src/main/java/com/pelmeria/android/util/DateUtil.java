/*
 * Thin wrappers over android.text.format.DateFormat. A new format object is obtained from the
 * context on every call, and date and time parts are joined with a single space.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats dates and times for display in the user's locale and 12/24 hour setting.
 */
public class DateUtil {

    /**
     * Medium date, e.g. "Dec 14, 2026".
     */
    public static String formatDate(Context context, Date date) {
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * Long date, e.g. "December 14, 2026".
     */
    public static String formatDateLong(Context context, Date date) {
        return DateFormat.getLongDateFormat(context).format(date);
    }

    /**
     * Medium date and time, e.g. "Dec 14, 2026 09:30".
     */
    public static String formatDateAndTime(Context context, Date date) {
        // The time part comes from getTimeFormat, which follows the user's 12/24 hour setting, so
        // the same instant may read 9:30 AM or 09:30.
        return formatDate(context, date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    /**
     * Numeric date and time, e.g. "12/14/2026 09:30".
     */
    public static String formatDateAndTimeNumeric(Context context, Date date) {
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
