/*
 * Shows an intent's screen in a modal dialog that wraps its own navigation stack. The first show
 * builds the dialog and pushes the intent, and later calls reopen the same dialog with the stack
 * it already holds. Nothing happens while the activity is finishing.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

public class NavigationControllerDialogAction {

    private ActivityBase _activity;
    private Dialog _dialog;
    private EventHandler _eventHandler;
    private Intent _intent;

    public NavigationControllerDialogAction(
            ActivityBase activity,
            EventHandler eventHandler,
            Intent intent) {
        _activity = activity;
        _eventHandler = eventHandler;
        _intent = intent;
    }

    public void dismiss() {
        if (_dialog != null) {
            _dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return _dialog;
    }

    public void show() {
        if (!_activity.isFinishing()) {
            if (_dialog == null) {
                NavigationController navigationController = new ModalNavigationController();
                // Replaces the X-style back icon set by the modal controller's constructor with
                // the default back icon.
                navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_DEFAULT);
                ViewControllerDialog dialog
                        = ViewControllerDialog.build(_activity, _eventHandler,
                                navigationController);
                dialog.setReusable(true);
                dialog.show();
                _dialog = dialog;
                // The intent is pushed only when the dialog is first created, so reopening the
                // dialog after a dismiss shows the stack as it was left.
                navigationController.addViewController(_intent);
            } else {
                _dialog.show();
            }
        }
    }

}
