/*
 * Builds AlertDialogs that, once shown, walk the dialog window's whole view tree and set one font
 * on every text view through FontUtil.setViewTypeFace. The font name is fixed at construction; the
 * one-argument constructor leaves it null, so each text view then gets the default font from
 * resources.
 */
package com.pelmeria.android.common.fontwidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Applies the configured font to all text views of the dialog when it is shown.
 *
 */
public class FontDialogBuilder extends AlertDialog.Builder {

    private Context _context;
    private String _typeFace;

    public FontDialogBuilder(Context context) {
        super(context);
        _context = context;
    }

    public FontDialogBuilder(Context context, String typeFace) {
        super(context);
        _context = context;
        _typeFace = typeFace;
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dlg = super.create();
        dlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dlgInterface) {
                // Applying the font on show means the views the builder assembled are in place; a
                // null window leaves the dialog unchanged.
                Window window = dlg.getWindow();
                if (window == null) return;
                View v = window.getDecorView();
                FontUtil.setViewTypeFace(_context, v, _typeFace);
            }
        });
        return dlg;
    }
}
