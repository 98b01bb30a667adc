/*
 * Shows a calendar on which the user picks a delivery date during checkout, limited to the days a
 * DaySelectionStrategy accepts. The strategy is replaced by an ad hoc list whenever
 * setSelectableDates runs. setDeliveryDate stores a preferred day, and onSelectedDayChange records
 * each accepted day the user taps. Each setter calls updateCalendarView, which does nothing until
 * onCreateView has stored the CalendarView; onCreateView then calls it once itself, so earlier
 * settings still reach the view. Every read of the stored day rechecks it against the current
 * strategy, so a day kept from an older strategy is ignored.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;

import com.pelmeria.android.component.checkout.calendar.AdHocDaySelectionStrategy;
import com.pelmeria.android.component.checkout.calendar.DaySelectionStrategy;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressWarnings("unused")
@Product(path = "commerce", productId = DeliveryDateCustomSelectionViewController.class)
public class DefaultDeliveryDateCustomSelectionViewController extends CheckoutViewControllerBase
        implements DeliveryDateCustomSelectionViewController, CalendarView.OnDateChangeListener {

    @NonNull
    private DaySelectionStrategy _daySelectionStrategy;
    @Nullable
    private Calendar _selectedDate;
    @Nullable
    private CalendarView _calendarView;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(componentFactory, assemblyContext);

        // Default strategy, used until setSelectableDates replaces it.
        _daySelectionStrategy = componentFactory.create(DaySelectionStrategy.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setTitle(R.string.delivery_date);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Inflated without a parent view, which is why the lint warning is suppressed.
        View result = layoutInflater.inflate(R.layout.checkout_date_picker, null);

        _calendarView = (CalendarView) result.findViewById(R.id.calendar_view);
        _calendarView.setOnDateChangeListener(this);
        updateCalendarView();

        return result;
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker()
                .trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout,
                        CheckoutStepName.DELIVERY_DATE_PICKER.getName());
    }

    @Override
    public void setSelectableDates(@NonNull List<DateTime> selectableDates) {
        List<Date> dates = new ArrayList<>(selectableDates.size());
        for (DateTime selectableDate : selectableDates) {
            dates.add(selectableDate.toDate());
        }

        _daySelectionStrategy = new AdHocDaySelectionStrategy(dates);
        updateCalendarView();
    }

    @Nullable
    @Override
    public Date getDeliveryDate() {
        // Returns the stored day only while the current strategy accepts it. Otherwise it falls
        // back to the strategy's first selectable day, and returns null when the strategy has
        // none.
        if (isSelectedDateValid()) {
            return _selectedDate.getTime();
        }

        Calendar firstSelectableDate = _daySelectionStrategy.getFirstSelectableDate();
        return (firstSelectableDate != null) ? firstSelectableDate.getTime() : null;
    }

    @Override
    public void setDeliveryDate(@Nullable Date deliveryDate) {
        if (deliveryDate == null) {
            _selectedDate = null;
        }
        else {
            // Calendar.setTime copies the Date's milliseconds, so later changes to the caller's
            // Date do not reach the stored day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(deliveryDate);
            _selectedDate = calendar;
        }

        updateCalendarView();
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        // The month is zero based, as CalendarView reports it, and the time of day is local
        // midnight.
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);

        // A rejected day keeps the earlier selection but disables the next button, so the step
        // cannot move on with the tapped day.
        if (isDateSelectable(calendar)) {
            _selectedDate = calendar;
            enableNextButton();
        }
        else {
            disableNextButton();
        }
    }

    private boolean isDateSelectable(Calendar calendar) {
        return _daySelectionStrategy.isDateSelectable(calendar);
    }

    private void updateCalendarView() {
        if (_calendarView != null) {
            Pair<Calendar, Calendar> selectableDateRange = findSelectableDateRange();

            // Bounds are applied first, then the date moves to the stored day if it is still
            // valid, or else to the lower bound.
            _calendarView.setMinDate(selectableDateRange.first.getTimeInMillis());
            _calendarView.setMaxDate(selectableDateRange.second.getTimeInMillis());

            // Date shown before the change, kept so the check below can tell whether setDate
            // actually moved the calendar.
            long date = _calendarView.getDate();

            long timeInMillis;

            if (isSelectedDateValid()) {
                timeInMillis = _selectedDate.getTimeInMillis();
            }
            else {
                timeInMillis = selectableDateRange.first.getTimeInMillis();
            }

            _calendarView.setDate(timeInMillis);

            // The calendar does not report an unchanged date, so update the button state here.
            if (date == timeInMillis) {
                Calendar testDate = Calendar.getInstance();
                testDate.setTimeInMillis(timeInMillis);

                if (isDateSelectable(testDate)) {
                    enableNextButton();
                }
                else {
                    disableNextButton();
                }
            }
        }
    }

    private boolean isSelectedDateValid() {
        return _selectedDate != null && isDateSelectable(_selectedDate);
    }

    private Pair<Calendar, Calendar> findSelectableDateRange() {
        Calendar paramFirst = _daySelectionStrategy.getFirstSelectableDate();
        Calendar paramLast = _daySelectionStrategy.getLastSelectableDate();

        // With no bounds from the strategy, both ends are the same Calendar instance set to now,
        // giving a one-day range.
        if (paramFirst == null && paramLast == null) {
            Calendar calendar = Calendar.getInstance();
            return new Pair<>(calendar, calendar);
        }

        // The forward search starts at the strategy's first day, or at now when it has none.
        Calendar first = GregorianCalendar.getInstance();

        if (paramFirst != null) {
            first.setTimeInMillis(paramFirst.getTimeInMillis());
        }

        Calendar last = GregorianCalendar.getInstance();

        if (paramLast != null) {
            last.setTimeInMillis(paramLast.getTimeInMillis());
        }
        else {
            // With no last day from the strategy, the backward search starts 100 days after now.
            last.add(Calendar.DAY_OF_YEAR, CALENDAR_HEADROOM_FOLLOWING_FIRST_SELECTABLE_DAY);
        }

        boolean didFindFirst = false;
        boolean didFindLast = false;

        // Walks first forward and last backward one day at a time, each stopping once the strategy
        // accepts it, for at most 100 rounds. Example: with no last bound and no accepted day at
        // all, last starts 100 days ahead, steps back 100 times and ends at now.
        for (int i = 0; i < 100; i++) {
            if (!didFindFirst) {
                if (isDateSelectable(first)) {
                    didFindFirst = true;
                }
                else {
                    first.add(Calendar.DAY_OF_YEAR, 1);
                }
            }

            if (!didFindLast) {
                if (isDateSelectable(last)) {
                    didFindLast = true;
                }
                else {
                    last.add(Calendar.DAY_OF_YEAR, -1);
                }
            }

            if (didFindFirst && didFindLast) {
                break;
            }
        }

        if (!didFindFirst) {
            // If no accepted day was found within 100 days of the start, the lower bound falls
            // back to now, while last keeps wherever its search stopped.
            first = Calendar.getInstance();
        }

        return new Pair<>(first, last);
    }

    /**
     * Days past now at which the backward search for the last bound begins when the strategy
     * reports no last day.
     */
    private static final int CALENDAR_HEADROOM_FOLLOWING_FIRST_SELECTABLE_DAY = 100;
}
