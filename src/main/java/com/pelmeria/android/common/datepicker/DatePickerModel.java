/*
 * Keeps a chosen Calendar beside a fallback initial one, and takes one listener for selections
 * through setOnDateSelectedListener.
 */
package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Holds the date chosen in a date picker; getDate is null while nothing is chosen, and the picker
 * then starts at the initial date.
 */
public interface DatePickerModel {

    Calendar getDate();
    Calendar getInitialDate();
    void setDate(Calendar date);
    void setOnDateSelectedListener(OnDateSelectedListener listener);

}
