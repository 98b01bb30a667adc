/*
 * Configures an AlertDialogBuilder whose only way out is the OK button, which calls App.finish on
 * the given activity.
 */
package com.pelmeria.android.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.ifxshop.R;

/**
 * Error dialog shown when the data directory on external storage cannot be used; its button (and
 * the back key) closes the activity.
 */
public class ExternalStorageErrorDialogBuilder extends AlertDialogBuilder {

    public ExternalStorageErrorDialogBuilder(final App app, final Activity activity) {
        super(activity);
        setTitle(R.string.error);
        setMessage(R.string.sync_storage_error);
        // The dialog is not cancelable, so touching outside it does not dismiss it; the back key
        // is routed to the positive button below instead.
        setCancelable(false);
        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                app.finish(activity);
            }
        });
        setBackKeyAsButtonClick(DialogInterface.BUTTON_POSITIVE);
    }
}
