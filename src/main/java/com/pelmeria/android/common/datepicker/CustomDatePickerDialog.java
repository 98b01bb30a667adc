/*
 * Shows a platform date picker dialog bound to a DatePickerModel and optionally gated by a
 * DateValidator. The Builder takes the starting day from the model, falling back to the model's
 * initial date, and wires the dialog's confirm callback to write the picked day back into the
 * model. While the dialog is open, each day change re-runs the validator to enable or disable the
 * positive button. The negative button clears the model to null.
 */
package com.pelmeria.android.common.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CustomDatePickerDialog extends DatePickerDialog {

    private static final boolean LOG_DEBUG = false;

    private DateValidator _dateValidator;
    private DatePickerModel _datePickerModel;

    public static class Builder {
        private Context _context;
        private DatePickerModel _datePickerModel;
        private DateValidator _dateValidator;
        private DialogInterface.OnCancelListener _onCancelListener;

        public Builder(Context context) {
            _context = context;
        }

        /**
         * A model must be set, and either its current date or its initial date must be non-null,
         * because the fields below are read from the calendar without a check.
         */
        public CustomDatePickerDialog build() {
            Calendar calendar = _datePickerModel.getDate();
            if (calendar == null) {
                calendar = _datePickerModel.getInitialDate();
            }
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so the
            // value is passed through unchanged.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            OnDateSetListener listener = new OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The new calendar holds only the picked day at midnight in the default time
                    // zone, so any time of day stored earlier is dropped.
                    Calendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                    _datePickerModel.setDate(calendar);
                }
            };
            CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(
                    _context,
                    listener,
                    _dateValidator,
                    _datePickerModel,
                    year,
                    month,
                    day
            );
            if (_onCancelListener != null) {
                datePickerDialog.setOnCancelListener(_onCancelListener);
            }
            return datePickerDialog;
        }

        public DatePickerModel getDatePickerModel() {
            return _datePickerModel;
        }

        public DateValidator getDateValidator() {
            return _dateValidator;
        }

        public void setDatePickerModel(DatePickerModel datePickerModel) {
            _datePickerModel = datePickerModel;
        }

        public void setDateValidator(DateValidator dateValidator) {
            _dateValidator = dateValidator;
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            _onCancelListener = onCancelListener;
        }
    }

    public CustomDatePickerDialog(Context context, OnDateSetListener listener,
                                  DateValidator dateValidator, DatePickerModel datePickerModel,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        _dateValidator = dateValidator;
        _datePickerModel = datePickerModel;
    }


    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // super.onClick runs first so that a positive click still reaches the date-set listener; a
        // negative click also writes null, which clears any date stored in the model.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            _datePickerModel.setDate(null);
        }
    }

    @Override
    public void onDateChanged(@NonNull DatePicker view, int year, int month, int day) {
        Calendar date = new GregorianCalendar(year, month, day);
        // A missing validator accepts every day. For example, with a weekend-rejecting validator,
        // scrolling to a Saturday disables the positive button and moving on to Monday enables it
        // again.
        if (_dateValidator == null || _dateValidator.isValid(date)) {
            getButton(BUTTON_POSITIVE).setEnabled(true);
        } else {
            getButton(BUTTON_POSITIVE).setEnabled(false);
        }
        super.onDateChanged(view, year, month, day);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatePicker datePicker = getDatePicker();
        // Runs the validation once for the starting day, after super.onCreate has created the
        // dialog's buttons, so that an invalid initial date opens with the positive button already
        // disabled.
        onDateChanged(
                getDatePicker(),
                datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth()
        );
    }
}
