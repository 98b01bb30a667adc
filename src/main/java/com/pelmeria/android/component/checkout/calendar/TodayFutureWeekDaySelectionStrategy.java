/*
 * Allows weekdays from today on, with no upper limit. The constructor fixes today's date once, at
 * the start of the day. isDateSelectable rejects earlier days, then rejects Saturdays and Sundays.
 */
package com.pelmeria.android.component.checkout.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.CalendarUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Calendar;

/**
 * Ties this class to the DaySelectionStrategy id under the "commerce" path.
 */
@Product(path = "commerce", productId = DaySelectionStrategy.class)
public class TodayFutureWeekDaySelectionStrategy implements DaySelectionStrategy {
    @NonNull
    private final Calendar _today;

    public TodayFutureWeekDaySelectionStrategy() {
        final Calendar today = Calendar.getInstance();
        // Hours, minutes and seconds are cleared but the milliseconds stay, so _today may be
        // slightly past midnight.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        _today = today;
    }

    @Override
    public @Nullable
    Calendar getFirstSelectableDate() {
        return _today;
    }

    @Override
    public @Nullable
    Calendar getLastSelectableDate() {
        return null;
    }

    @Override
    public boolean isDateSelectable(@NonNull final Calendar calendar) {
        // A calendar earlier on the same day as _today still passes because of the same-day check;
        // only earlier days are refused.
        if (calendar.compareTo(_today) < 0 && !CalendarUtil.isSameDay(calendar.getTime(), _today.getTime()))
            return false;
        return isWeekDay(calendar);
    }

    private boolean isWeekDay(final Calendar calendar) {
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY;
    }
}
