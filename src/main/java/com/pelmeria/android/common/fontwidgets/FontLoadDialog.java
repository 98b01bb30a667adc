/*
 * Keeps one process-wide progress dialog that is shared by overlapping loading requests. Each show
 * call raises a request count and posts the dialog's display on the main looper after an optional
 * start delay; each dismiss lowers the count, and at zero a delayed close is posted. The close
 * runnable re-checks the count, so a show arriving within the delay keeps the dialog up. On close
 * it resets all state, the singleton included, so the next show starts fresh. finalDismiss drops
 * every request at once.
 */
package com.pelmeria.android.common.fontwidgets;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class FontLoadDialog {
    private static final boolean LOG_DEBUG = false;

    /**
     * Milliseconds the dialog stays after the last request ends before _done closes it.
     */
    private static final long DISMISS_DELAY = 500;

    /**
     * Null leaves the dialog's cancelable flag as it is; read when _show runs or when a show
     * arrives while the dialog is visible, so the latest show call's value wins.
     */
    private static Boolean              _cancelable;
    /**
     * Delay in milliseconds before _show runs, taken from the most recent show call.
     */
    private static int                  _startDelay = 0;
    private static FontLoadDialog        _instance = null;

    private Context                     _context = null;
    private Handler                     _handler = null;
    /**
     * Show calls not yet matched by a dismiss; the dialog is shown only while this is above zero
     * and closed only when it is zero or below.
     */
    private int                         _openRequests = 0;

    private ProgressDialog              _dialog = null;
    private DialogInterface.OnCancelListener _listener = null;
    private CharSequence                _message;

    private FontLoadDialog() {

    }

    /**
     * Matches one earlier show; with no instance nothing happens.
     */
    public static synchronized void dismiss() {
        if (_instance == null) return;
        _instance.done();
    }

    public static synchronized void finalDismiss() {
        if (_instance == null) return;
        _instance.doneAll();
    }

    /**
     * Creates the instance if needed so the listener is kept for a later show; an existing dialog
     * gets it right away.
     */
    public static void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (_instance == null) _instance = new FontLoadDialog();
        _instance.setListener(listener);
    }

    public static void show(Context context) {
        show(context, null, null, 0, null);
    }

    public static void show(Context context, boolean cancelable) {
        show(context, null, null, 0, cancelable);
    }

    public static void show(Context context, int startDelay) {
        show(context, null, null, startDelay, null);
    }

    public static void show(Context context, CharSequence msg) {
        show(context, msg, null, 0, null);
    }

    public static void show(Context context, DialogInterface.OnCancelListener listener) {
        show(context, null, listener, 0, null);
    }

    public static synchronized void show(Context context,
                                  CharSequence message,
                                  DialogInterface.OnCancelListener listener) {
        show(context, message, listener, 0, null);
    }

    public static synchronized void show(Context context,
                                  CharSequence message,
                                  DialogInterface.OnCancelListener listener, int startDelay) {
        show(context, message, listener, startDelay, null);
    }

    /**
     * All other show overloads end here; a null message means the default loading text and a null
     * listener keeps the one already set.
     */
    public static synchronized void show(Context context,
                                  CharSequence message,
                                  DialogInterface.OnCancelListener listener, int startDelay, Boolean cancelable) {
        _startDelay = startDelay;
        _cancelable = cancelable;
        if (_instance == null) _instance = new FontLoadDialog();
        _instance.init(context, message, listener);
        _instance.show();

    }

    /**
     * The message view is looked up on show so the default font is set on the text actually
     * displayed.
     */
    @SuppressLint("NewApi")
    private void createDialog() {
        _dialog = new ProgressDialog(_context);
        _dialog.setMessage(_message);
        _dialog.setOnShowListener(di -> {
            if(_dialog != null) {
                TextView textView = _dialog.findViewById(android.R.id.message);
                FontUtil.setTypeFace(_context, textView);
            }
        });
    }

    private void done() {
        synchronized (this) {
            // The count may drop below zero when dismisses outnumber shows; _done treats that like
            // zero. A null handler means nothing was ever posted, so no close is scheduled.
            _openRequests--;
            if (_openRequests <= 0 && _handler != null) {
                //Keep the dialog briefly before dismissing it to prevent flickering
                //if a new request arrives quickly after the current one finishes.
                _handler.postDelayed(_done, DISMISS_DELAY);
            }
        }
    }

    /**
     * Drops every open request at once; with no handler, no show was ever posted, so nothing is
     * scheduled here.
     */
    private void doneAll() {
        synchronized (this) {
            _openRequests = 0;
            //Keep the dialog briefly before dismissing it to prevent flickering
            //if a new request arrives quickly after the current one finishes.
            if (_handler != null) {
                _handler.postDelayed(_done, DISMISS_DELAY);
            }
        }
    }

    /**
     * Skipped while a dialog is showing, so a second show cannot swap the visible message, context
     * or handler. Otherwise the message defaults to the loading string plus "...", and _dialog is
     * dropped so _show builds a new one.
     */
    private void init(Context context, CharSequence message, DialogInterface.OnCancelListener listener) {
        if(_dialog != null && _dialog.isShowing()) return;
        _context = context;
        if (message == null) {
            _message = context.getString(R.string.loading) + "...";
        } else {
            _message = message;
        }
        if (listener != null) {
            _listener = listener;
        }
        // Using the context's main looper keeps showing and closing the dialog on the UI thread.
        _handler = new Handler(context.getMainLooper());
        _dialog = null;
    }

    private void setListener(DialogInterface.OnCancelListener listener) {
        _listener = listener;
        if (_dialog != null) {
            _dialog.setOnCancelListener(listener);
        }
    }

    /**
     * Example: with startDelay 300 and no dialog showing, the count goes from 0 to 1 and _show
     * runs 300 ms later. A second show while the dialog is visible raises the count to 2 and
     * removes any pending _done instead of posting again.
     */
    private void show() {

        synchronized (this) {
            try {
                _openRequests++;
                if (_dialog == null || !_dialog.isShowing()) {
                    _handler.postDelayed(_show, _startDelay);
                } else {
                    if(_cancelable != null) {
                        _dialog.setCancelable(_cancelable);
                    }
                    _handler.removeCallbacks(_done);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Does nothing if the dialog is already up or every request was dismissed during the start
     * delay, so a load that finishes within the delay never shows the dialog.
     */
    private Runnable _show = new Runnable() {
        public void run() {
            synchronized (FontLoadDialog.this) {
                if ((_dialog != null && _dialog.isShowing()) ||
                        _openRequests <= 0) {
                    return;
                }
                if (_dialog == null) {
                    createDialog();
                }
                if(_cancelable != null) {
                    _dialog.setCancelable(_cancelable);
                }
                // The listener is set on each display because setOnCancelListener may have changed
                // it since creation.
                _dialog.setOnCancelListener(_listener);
                try {
                    _dialog.setCanceledOnTouchOutside(false);
                    _dialog.show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Runs DISMISS_DELAY after the count falls; any show in between raises the count and makes
     * this return without closing.
     */
    private Runnable _done = new Runnable() {
        @Override
        public void run() {
            synchronized (FontLoadDialog.this) {
                if (_openRequests > 0) {
                    return;
                }
                _openRequests = 0;
                if (_dialog != null) {
                    try {
                        if (_dialog.isShowing()) {
                            _dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("IFXShop", "Error while dismissing loading dialog: " + e.getMessage());
                    }
                    // Clearing the singleton here makes the next show build a new instance; this
                    // reset is skipped when no dialog was ever created.
                    _dialog = null;
                    _handler = null;
                    _context = null;
                    _listener = null;
                    _instance = null;
                    _cancelable = null;
                }
            }
        }
    };
}
