/*
 * Allows weekdays from tomorrow on, with no upper limit. The constructor fixes tomorrow's date
 * once, at the start of the day. isDateSelectable rejects earlier days, then rejects Saturdays and
 * Sundays.
 */
package com.pelmeria.android.component.checkout.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.CalendarUtil;

import java.util.Calendar;

public class FutureWeekDaySelectionStrategy implements DaySelectionStrategy {
    @NonNull
    private final Calendar _tomorrow;

    public FutureWeekDaySelectionStrategy() {
        final Calendar today = Calendar.getInstance();
        // add rolls over month and year ends, so 31 Dec becomes 1 Jan of the next year.
        today.add(Calendar.DAY_OF_YEAR, 1);
        // This clears hours, minutes and seconds but keeps the milliseconds, so _tomorrow may sit
        // a few milliseconds past midnight.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        _tomorrow = today;
    }

    @Override
    public @Nullable
    Calendar getFirstSelectableDate() {
        return _tomorrow;
    }

    @Override
    public @Nullable
    Calendar getLastSelectableDate() {
        return null;
    }

    @Override
    public boolean isDateSelectable(@NonNull final Calendar calendar) {
        // A day is too early only if it is before _tomorrow and also on another day, so any time
        // on tomorrow passes, even one before those leftover milliseconds.
        if (calendar.compareTo(_tomorrow) < 0 && !CalendarUtil.isSameDay(calendar.getTime(), _tomorrow.getTime()))
            return false;
        return isWeekDay(calendar);
    }

    private boolean isWeekDay(final Calendar calendar) {
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY;
    }
}
