/*
 * A single-method callback without arguments, usable as a lambda.
 */
package com.pelmeria.android.common.progress;

/**
 * Told when the user cancels a progress dialog.
 */
public interface OnCancelListener {

    void onCancel();
}
