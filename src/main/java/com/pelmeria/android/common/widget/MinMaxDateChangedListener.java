/*
 * Keeps a DatePicker inside optional bounds. When the picked date falls before the minimum or
 * after the maximum, the listener moves the picker back to that bound. Each bound stays null,
 * meaning no limit, until setMinDate or setMaxDate is called.
 */
package com.pelmeria.android.common.widget;

import android.widget.DatePicker;

import java.util.Calendar;

public class MinMaxDateChangedListener
  implements DatePicker.OnDateChangedListener
{
  private Calendar _minDate;
  private Calendar _maxDate;
  /**
   * Set while the listener moves the picker, so the date change that updateDate itself reports is
   * ignored instead of being checked again.
   */
  private boolean _updating;
  
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    if (!_updating) {
      _updating = true;
      
      // Builds the picked day with the same time fields cleared as in the bound setters, so both
      // sides of the comparison are built the same way.
      Calendar selected = Calendar.getInstance();
      selected.set(Calendar.YEAR, year);
      selected.set(Calendar.MONTH, monthOfYear);
      selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      selected.set(Calendar.HOUR, 0);
      selected.set(Calendar.MINUTE, 0);
      selected.set(Calendar.SECOND, 0);
      
      if ((_minDate != null) && (selected.before(_minDate))) {
        view.updateDate(_minDate.get(Calendar.YEAR), 
          _minDate.get(Calendar.MONTH), 
          _minDate.get(Calendar.DAY_OF_MONTH));
      }
      
      if ((_maxDate != null) && (selected.after(_maxDate))) {
        view.updateDate(_maxDate.get(Calendar.YEAR), 
          _maxDate.get(Calendar.MONTH), 
          _maxDate.get(Calendar.DAY_OF_MONTH));
      }
      
      _updating = false;
    }
  }
  
  public void setMaxDate(long date) {
    _maxDate = Calendar.getInstance();
    _maxDate.setTimeInMillis(date);
    _maxDate.set(Calendar.HOUR, 0);
    _maxDate.set(Calendar.MINUTE, 0);
    _maxDate.set(Calendar.SECOND, 0);
  }
  
  public void setMinDate(long date) {
    _minDate = Calendar.getInstance();
    _minDate.setTimeInMillis(date);
    _minDate.set(Calendar.HOUR, 0);
    _minDate.set(Calendar.MINUTE, 0);
    _minDate.set(Calendar.SECOND, 0);
  }
}
