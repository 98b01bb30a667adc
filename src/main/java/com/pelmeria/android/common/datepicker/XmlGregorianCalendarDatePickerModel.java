/*
 * Stores the picker's date in a key-value model entry as an XMLGregorianCalendar holding only
 * year, month and day, while exposing it to the picker as a java.util.Calendar. getDate converts
 * the stored value back, and setDate builds a new XML value from the calendar. Every setDate call,
 * including one with null, is reported to the listener, which must be set beforehand.
 */
package com.pelmeria.android.common.datepicker;

import com.pelmeria.android.model.keyvalue.KeyValueModel;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Calendar;

import javax.xml.datatype.XMLGregorianCalendar;

public class XmlGregorianCalendarDatePickerModel implements DatePickerModel {

    private Calendar _initialDate;
    private KeyValueModel _keyValueModel;
    private String _path;
    private OnDateSelectedListener _listener;

    public XmlGregorianCalendarDatePickerModel(KeyValueModel keyValueModel, String path, Calendar initialDate) {
        _keyValueModel = keyValueModel;
        _path = path;
        _initialDate = initialDate;
    }

    @Override
    public Calendar getDate() {
        Object date = _keyValueModel.getValue(_path);
        if (date != null) {
            IfxAssert.assertTrue(date instanceof XMLGregorianCalendar,
                    "Not a XMLGregorianCalendar: " + date.getClass().getName());
        }
        XMLGregorianCalendar xmlGregorianCalendar = (XMLGregorianCalendar) date;
        // A null stored value stays null, so callers such as the dialog builder fall back to the
        // initial date.
        return xmlGregorianCalendar != null? xmlGregorianCalendar.toGregorianCalendar() : null;
    }

    @Override
    public Calendar getInitialDate() {
        return _initialDate;
    }


    @Override
    public void setDate(Calendar date) {
        if (date == null) {
            // a null date clears the stored value
            _keyValueModel.setValue(_path, null);
            _listener.onDateSelected(null);
            return;
        }
        XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactoryImpl.newXMLGregorianCalendar();
        xmlGregorianCalendar.setYear(date.get(Calendar.YEAR));
        // XMLGregorianCalendar months run from 1 to 12 while Calendar.MONTH is zero-based, so
        // March (2) is stored as 3; time-of-day fields are not set here.
        xmlGregorianCalendar.setMonth(date.get(Calendar.MONTH) + 1);
        xmlGregorianCalendar.setDay(date.get(Calendar.DAY_OF_MONTH));
        _keyValueModel.setValue(_path, xmlGregorianCalendar);
        _listener.onDateSelected(date);
    }

    @Override
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        _listener = listener;
    }

}
