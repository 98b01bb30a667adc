package com.pelmeria.android.common;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface WebserviceErrorHandler
{

    /**
     * Result codes returned by getErrorCode; NO_ERROR is 0 and errors run from 1 to 10.
     */
    public static final int NO_ERROR = 0;

    public static final int ERROR_AUTHENTICATION_FAILED = 1;

    public static final int ERROR_SESSION_EXPIRED = 2;

    public static final int ERROR_REMOTE_TEMPORARY = 3;

    public static final int ERROR_REMOTE_PERMANENT = 4;

    public static final int ERROR_REMOTE_OTHER = 5;

    public static final int ERROR_NO_CONNECTION = 6;

    public static final int ERROR_INCORRECT_DOMAIN = 7;

    public static final int ERROR_ORDER = 8;

    /**
     * Kept distinct from ERROR_UNKNOWN so callers can tell an unexpected state apart from an
     * unclassified failure.
     */
    public static final int ERROR_UNKNOWN_STATE = 9;

    public static final int ERROR_UNKNOWN = 10;


    /**
     * Determines whether an exception is an authentication exception.
     *
     * @param exception the exception to check
     *
     * @return true if it is an authentication exception, false if not
     */
    boolean isAuthenticationException (Exception exception);

    /**
     * Determines whether an exception is a session expired exception.
     *
     * @param exception the exception to check
     *
     * @return true if it is a session expired exception, false if not
     */
    boolean isSessionExpiredException (Exception exception);

    /**
     * Determines the code of an exception.
     *
     * @param exception the exception to check
     * @return the error code
     */
    int getErrorCode (Exception exception);

    /**
     * Gets the message associated with an exception.
     *
     * @param context   the context for retrieving strings
     * @param exception the exception to check
     * @return the message
     */
    String getAlertMessage (Context context, Exception exception);

}
