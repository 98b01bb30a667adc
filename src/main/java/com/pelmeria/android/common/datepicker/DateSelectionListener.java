/*
 * Extends the date-selected callback with notifications for when a selection starts and when it is
 * canceled.
 */
package com.pelmeria.android.common.datepicker;

public interface DateSelectionListener extends OnDateSelectedListener {

    void onDateSelectionStarted();
    void onDateSelectionCanceled();

}
