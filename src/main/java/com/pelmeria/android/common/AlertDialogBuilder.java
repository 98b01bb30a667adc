/*
 * Builds alert dialogs whose back key can act as a click on one of the buttons. Each set*Button
 * override keeps a copy of that button's click listener. setBackKeyAsButtonClick chooses which
 * button, and create() installs a key listener that calls the chosen listener with that button's
 * id and then dismisses the dialog.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class AlertDialogBuilder extends AlertDialog.Builder {

    private DialogInterface.OnClickListener _onNegativeClickListener;

    private DialogInterface.OnClickListener _onNeutralClickListener;

    private DialogInterface.OnClickListener _onPositiveClickListener;

    /**
     * Null keeps the normal back-key behavior. It must be set before create(), because create()
     * reads it only once.
     */
    private Integer _backKeyAsButton = null;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();
        if (_backKeyAsButton != null) {
            DialogInterface.OnClickListener onClickListener = null;
            // Example: after setNegativeButton(text, l) and
            // setBackKeyAsButtonClick(BUTTON_NEGATIVE), pressing back calls l.onClick(dialog,
            // BUTTON_NEGATIVE). Any value other than the three button constants leaves the
            // listener null, and back then behaves as usual.
            switch (_backKeyAsButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    onClickListener = _onPositiveClickListener;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    onClickListener = _onNegativeClickListener;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    onClickListener = _onNeutralClickListener;
                    break;
            }
            // This replaces any key listener that super.create() applied from the builder.
            alertDialog.setOnKeyListener(new BackKeyToClickListener(onClickListener, _backKeyAsButton));
        }
        return alertDialog;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The same listener object is kept for the back-key path. If a button is set more than
        // once, the last call wins.
        _onNegativeClickListener = listener;
        return super.setNegativeButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        _onNegativeClickListener = listener;
        return super.setNegativeButton(textId, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        _onNeutralClickListener = listener;
        return super.setNeutralButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        _onNeutralClickListener = listener;
        return super.setNeutralButton(textId, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        _onPositiveClickListener = listener;
        return super.setPositiveButton(text, listener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        _onPositiveClickListener = listener;
        return super.setPositiveButton(textId, listener);
    }

    /**
     * May be called before or after the button setters, as long as it comes before create().
     */
    public void setBackKeyAsButtonClick(int which) {
        _backKeyAsButton = which;
    }

    private static class BackKeyToClickListener implements DialogInterface.OnKeyListener {

        private int _which;

        private DialogInterface.OnClickListener _onClickListener;

        public BackKeyToClickListener(DialogInterface.OnClickListener onClickListener, int which) {
            _onClickListener = onClickListener;
            _which = which;
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // If the back key is pressed then treat this as a button click.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0 &&
                    event.getAction() == KeyEvent.ACTION_UP &&
                    _onClickListener != null) {
                // Only the first release of back counts: key-down and repeat events return false.
                // Returning true consumes the release, so the dialog's own back handling does not
                // also run.
                _onClickListener.onClick(dialog, _which);
                dialog.dismiss();
                return true;
            }
            return false;
        }
    }
}
