/*
 * Two opposite calls without arguments or result; the implementer chooses how the indicator looks.
 */
package com.pelmeria.android.common;

/**
 * Something that shows a loading indicator while a request runs, e.g. a sync started again from
 * an error dialog.
 */
public interface LoadingIndicator {

    void showLoadingIndicator();

    void hideLoadingIndicator();
}
