/*
 * A single-method predicate over a Calendar, so it can be written as a lambda.
 */
package com.pelmeria.android.common.datepicker;

import java.util.Calendar;

/**
 * Decides whether a date may be chosen in the date picker.
 */
public interface DateValidator {

    boolean isValid(Calendar date);

}
