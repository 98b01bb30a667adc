/*
 * Shows short toasts through one lazily created shared instance that reuses a single Toast, so a
 * new message replaces the current text instead of queueing another toast.
 */
package com.pelmeria.utils.common;

import android.content.Context;
import android.widget.Toast;

public class StaticToast {

    private Context _context;
    private Toast _toast;

    private static StaticToast _instance;

    public StaticToast(Context context) {
        // The application context keeps the shared instance from holding on to an Activity.
        _context = context.getApplicationContext();
    }

    public static void showToast(Context context, int rId) {
        showToast(context, context.getString(rId));
    }

    public static void showToast(Context context, String text) {
        if (_instance == null) {
            _instance = new StaticToast(context);
        }
        _instance.toast(text);
    }

    private void toast(String str) {
        if (_toast == null) {
            _toast = Toast.makeText(_context, str, Toast.LENGTH_SHORT);
        } else {
            _toast.setText(str);
            _toast.setDuration(Toast.LENGTH_SHORT);
        }
        _toast.show();
    }

}
