/*
 * Ordinals run from 0 for ERROR_NO_ERROR to 4 for ERROR_OTHER.
 */
package com.pelmeria.android.service.analytics.model;

/**
 * Outcome of a login, tracked by its ordinal.
 */
public enum LoginErrorCode {
    ERROR_NO_ERROR,
    ERROR_ABORT,
    ERROR_AUTHENTICATION,
    ERROR_NETWORK,
    ERROR_OTHER
}
