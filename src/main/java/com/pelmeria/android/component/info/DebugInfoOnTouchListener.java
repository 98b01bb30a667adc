/*
 * Opens a debug info dialog once a touch on any view is held for three seconds. ACTION_DOWN posts
 * a new ShowDialog runnable to the handler with a 3000 ms delay, and ACTION_UP or ACTION_CANCEL
 * removes it, so a shorter press never shows anything. When the delay runs out, the runnable
 * builds a ViewControllerDialog around a navigation controller, shows it, and pushes a
 * DebugInfoViewController onto that controller.
 */
package com.pelmeria.android.component.info;

import android.app.Dialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;

/**
 * Show the debug info dialog after a longer touch on an arbitrary view.
 */
public class DebugInfoOnTouchListener implements View.OnTouchListener {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Hold time in milliseconds between touch-down and the dialog appearing.
	 */
	private final long ULTRA_LONG_CLICK_THRESHOLD = 3000;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the listener, so the
	 * runnable runs on that thread.
	 */
	private Handler _handler = new Handler();
	private ActivityBase _activity;
	private ShowDialog _showDialog;

	public DebugInfoOnTouchListener(ActivityBase activity){
		_activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A fresh runnable is stored on each down, and removeCallbacks only cancels the
				// one stored last.
				_showDialog = new ShowDialog();
				_handler.postDelayed(
						_showDialog,
						ULTRA_LONG_CLICK_THRESHOLD);
				// Returning true on ACTION_DOWN is needed for the view to keep receiving this
				// gesture's UP or CANCEL event, which cancels the pending dialog.
				return true;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				_handler.removeCallbacks(_showDialog);
				return true;
		}
		return true;
	}

	private class ShowDialog implements Runnable{
		@Override
		public void run() {
			DefaultNavigationController defaultNavigationController = new DefaultNavigationController(false);
			defaultNavigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
			Dialog dialog = ViewControllerDialog.build(_activity, null, defaultNavigationController);
			// Touching outside the dialog does not close it, so it closes only through its own
			// navigation.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			defaultNavigationController.addViewController(new DebugInfoViewController());
		}
	}
}
