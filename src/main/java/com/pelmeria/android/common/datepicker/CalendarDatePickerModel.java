/*
 * Adapts one entry of a key-value model to the date picker. The date is read from and written to a
 * single path as a java.util.Calendar, and the initial date is only a fallback that the caller
 * supplies. Each write is reported to the listener, which must be set through
 * setOnDateSelectedListener before setDate is called.
 */
package com.pelmeria.android.common.datepicker;

import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Calendar;

public class CalendarDatePickerModel implements DatePickerModel {

    private Calendar _initialDate;
    private KeyValueModel _keyValueModel;
    private String _path;
    private OnDateSelectedListener _listener;

    public CalendarDatePickerModel(KeyValueModel keyValueModel, String path, Calendar initialDate) {
        _keyValueModel = keyValueModel;
        _path = path;
        _initialDate = initialDate;
    }

    @Override
    public Calendar getDate() {
        // A stored null means no date has been chosen yet; any non-null value must already be a
        // Calendar, otherwise the assertion reports its actual class.
        Object date = _keyValueModel.getValue(_path);
        if (date != null) {
            IfxAssert.assertTrue(date instanceof Calendar,
                    "Not a Calendar: " + date.getClass().getName());
        }
        return (Calendar) date;
    }

    @Override
    public Calendar getInitialDate() {
        return _initialDate;
    }


    @Override
    public void setDate(Calendar date) {
        _keyValueModel.setValue(_path, date);
        _listener.onDateSelected(date);
    }

    @Override
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        _listener = listener;
    }

}
