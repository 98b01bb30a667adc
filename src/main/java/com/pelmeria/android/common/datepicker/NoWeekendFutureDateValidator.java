/*
 * Accepts only weekdays from tomorrow onward, measured against a cutoff that is fixed when the
 * validator is constructed.
 */
package com.pelmeria.android.common.datepicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class NoWeekendFutureDateValidator implements DateValidator {

    private Calendar _tomorrow;

    public NoWeekendFutureDateValidator() {
        Calendar now = new GregorianCalendar();
        now.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.HOUR, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);
        // Clearing every time field and adding one day gives midnight at the start of tomorrow.
        // For example, if the validator is built on a Friday afternoon, the cutoff is Saturday
        // 00:00; Saturday and Sunday then fail as weekends, and the following Monday is the first
        // accepted day.
        now.add(Calendar.DAY_OF_YEAR, 1);
        _tomorrow = now;
    }

    @Override
    public boolean isValid(Calendar date) {
        return (date.after(_tomorrow) || date.equals(_tomorrow)) && !isWeekend(date);
    }

    private boolean isWeekend(Calendar date) {
        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }
}
