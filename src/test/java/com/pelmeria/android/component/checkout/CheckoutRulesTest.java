/*
 * Checks the two rules for delivery days without any screen. AdHocDaySelectionStrategy accepts
 * only the days in its list, matched by day whatever the time. NoWeekendFutureDateValidator
 * accepts weekdays that lie in the future.
 */
package com.pelmeria.android.component.checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmeria.android.common.datepicker.NoWeekendFutureDateValidator;
import com.pelmeria.android.component.checkout.calendar.AdHocDaySelectionStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The days a delivery date may take: the server's days (checkout), or weekdays from tomorrow. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

    @Test
    public void onlyTheServersDaysOrFutureWeekdaysMayBeChosen() {
        Calendar monday = new GregorianCalendar(2030, Calendar.JANUARY, 7), tuesday = new GregorianCalendar(2030, Calendar.JANUARY, 8);
        AdHocDaySelectionStrategy days = new AdHocDaySelectionStrategy(Arrays.asList(monday.getTime()));
        // Noon on the listed Monday is still accepted, so the match ignores the time of day.
        Calendar mondayNoon = (Calendar) monday.clone();
        mondayNoon.set(Calendar.HOUR_OF_DAY, 12);
        assertTrue(days.isDateSelectable(mondayNoon));
        assertFalse(days.isDateSelectable(tuesday));
        // An empty list of days leaves no day selectable.
        assertFalse(new AdHocDaySelectionStrategy(Arrays.asList()).isDateSelectable(monday));

        NoWeekendFutureDateValidator weekdays = new NoWeekendFutureDateValidator();
        assertTrue(weekdays.isValid(tuesday));
        // Two days before the Monday, a Saturday, is refused.
        assertFalse(weekdays.isValid(new GregorianCalendar(2030, Calendar.JANUARY, 5)));
        // A weekday long past is refused.
        assertFalse(weekdays.isValid(new GregorianCalendar(2020, Calendar.JANUARY, 7)));
    }
}
