/*
 * A single-method callback, usable as a lambda; implementations must accept a null Calendar.
 */
package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Told when a date is chosen; null when the date was cleared.
 */
public interface OnDateSelectedListener {

    void onDateSelected(Calendar date);

}
