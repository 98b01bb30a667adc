/*
 * A contract for bounding and filtering the days a calendar offers: optional first and last dates
 * plus a test for each day.
 */
package com.pelmeria.android.component.checkout.calendar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Calendar;

@ProductId
public interface DaySelectionStrategy {
    @Nullable Calendar getFirstSelectableDate();

    @Nullable Calendar getLastSelectableDate();

    boolean isDateSelectable(@NonNull Calendar calendar);
}
