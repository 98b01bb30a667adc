/*
 * Lets only a fixed list of days be picked. The constructor stores each date as a formatted day
 * string and keeps the earliest and latest instants as the bounds. isDateSelectable formats the
 * queried calendar the same way and looks for that string, so only the day matters and the time of
 * day is ignored.
 */
package com.pelmeria.android.component.checkout.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdHocDaySelectionStrategy implements DaySelectionStrategy {

    private final @Nullable Calendar _firstSelectableDate;
    private final @Nullable Calendar _lastSelectableDate;
    private final @NonNull List<String> _selectableDates = new ArrayList<>();
    /**
     * One shared default-locale date format with no time part, so two instants on the same day
     * give equal strings.
     */
    private static DateFormat FORMAT = DateFormat.getDateInstance();

    public AdHocDaySelectionStrategy(@NonNull final List<Date> dates) {
        // With no dates both bounds stay null and the list stays empty, so isDateSelectable
        // returns false for every calendar.
        if (dates.isEmpty()) {
            _firstSelectableDate = null;
            _lastSelectableDate = null;
        } else {
            // Starting from the opposite extremes means the first date sets both values; for
            // example, times 500 and 200 ms leave min 200 and max 500.
            long minTime = Long.MAX_VALUE;
            long maxTime = Long.MIN_VALUE;
            for (final Date date : dates) {
                final long time = date.getTime();
                _selectableDates.add(formatDate(date));
                minTime = Math.min(time, minTime);
                maxTime = Math.max(time, maxTime);
            }
            _firstSelectableDate = calendarFromTimeMillis(minTime);
            _lastSelectableDate = calendarFromTimeMillis(maxTime);
        }
    }

    @Override
    public @Nullable
    Calendar getFirstSelectableDate() {
        return _firstSelectableDate;
    }

    @Override
    public @Nullable
    Calendar getLastSelectableDate() {
        return _lastSelectableDate;
    }

    @Override
    public boolean isDateSelectable(@NonNull final Calendar calendar) {
        final String s = formatCalendar(calendar);
        // A linear search over the strings; repeated input dates only add duplicate entries, which
        // do not change the result.
        return _selectableDates.contains(s);
    }

    private String formatCalendar(final @NonNull Calendar calendar) {
        return formatDate(calendar.getTime());
    }

    private String formatDate(@NonNull final Date date) {
        return FORMAT.format(date);
    }

    private @NonNull
    Calendar calendarFromTimeMillis(final long timeMillis) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c;
    }
}
