/*
 * Two kinds of alert: a message with a title whose button clicks go to the given listener, and a
 * plain error message.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.DialogInterface;

/**
 * Shows the alerts of the paper catalog cells.
 */
public interface PaperCatalogAlertPresenter {

    void showAlert(String title, String message, DialogInterface.OnClickListener listener);

    void showErrorAlert(String errorMessage);
}
