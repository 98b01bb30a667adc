/*
 * Progress dialog that both constructors set up as an indeterminate spinner showing the localized
 * loading text.
 */
package com.pelmeria.android.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelmeria.ifxshop.R;

public class SimpleProgressDialog extends ProgressDialog {

    public SimpleProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public SimpleProgressDialog(Context context) {
        super(context);
        init();
    }


    protected void init() {
        // Indeterminate: no progress value is tracked, only a spinner.
        setIndeterminate(true);
        setMessage(getContext().getString(R.string.loading) + "...");
    }
}
