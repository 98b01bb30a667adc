/*
 * Hosts a single ViewController in a full-screen dialog and ties it to the activity's lifecycle.
 * The constructor registers the dialog as the controller's event handler and as an activity
 * lifecycle listener. onCreate builds the controller's view, and the appear, disappear and
 * configuration callbacks are forwarded only until the dialog is dismissed. dismiss performs the
 * teardown once, destroying the controller and unregistering from the activity, and every event
 * the controller raises ends in a dismissal.
 */
package com.pelmeria.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class FullscreenViewControllerDialog extends Dialog implements LifecycleListener, EventHandler {

	private ActivityBase _activity;
	private boolean _dismissed;
	private EventHandler _eventHandler;
	private View _view;
	private ViewController _viewController;

	private FullscreenViewControllerDialog(ActivityBase activity,
			EventHandler eventHandler, ViewController viewController,
			int themeResId) {
		// The theme is applied both to the context wrapper and to the dialog, so views built from
		// getContext also use the full-screen dialog theme.
		super(new ContextThemeWrapper(activity, themeResId), themeResId);
		_activity = activity;
		_eventHandler = eventHandler;
		_viewController = viewController;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		int softInputMode = window.getAttributes().softInputMode;
		// Adds resize mode to the window's existing soft input flags, so the content shrinks when
		// the keyboard opens instead of being covered by it.
		softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		window.setSoftInputMode(softInputMode);
		_dismissed = false;
		_viewController.setEventHandler(this);
		_activity.addLifecycleListener(this);
	}

	@Override
	public void dismiss() {
		// _dismissed ensures the teardown runs only once, even when dismiss is called repeatedly,
		// for example from handleEvent and later from onDestroy. The controller is nulled
		// afterwards, so code that runs after a dismissal must not use it.
		if (!_dismissed) {
			if (_view != null) {
				SoftKeyboardUtil.hideKeyboard(getContext(), _view);
			}
			_dismissed = true;
			_activity.removeLifecycleListener(this);
			_viewController.onDisappear(ViewControllerTransition.REMOVING);
			_viewController.onDestroy();
			_viewController = null;
		}
		super.dismiss();
	}

	public boolean handleEvent(Event event) {
		boolean unhandled;

		if (event instanceof CloseEvent) {
			dismiss();
			unhandled = true;
		} else {
			unhandled = false;
		}

		// Every event other than a CloseEvent also closes the dialog before being passed to the
		// outer handler, and that handler's result is returned.
		if (!unhandled) {
			dismiss();
			unhandled = _eventHandler.handleEvent(event);
		}

		return unhandled;
	}

	public void onAppear() {
		if (!_dismissed) {
			_viewController.onAppear(ViewControllerTransition.ACTIVITY_START);
		}
	}

	@Override
	public void onBackPressed() {
		boolean finish = true;
		// Once the dialog is dismissed the controller is null and the back press goes straight to
		// the dialog; otherwise the controller can consume the press by returning true.
		if (_viewController != null) {
			finish = !_viewController
					.onBackPressed();
		}
		if (finish) {
			super.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (!_dismissed) {
			_viewController.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		if (!_dismissed){
			dismiss();
		}
		if (_viewController != null){
			_viewController.onDestroy();
			_activity.removeLifecycleListener(this);
			_viewController = null;
		}
	}

	public void onDisappear() {
		if (!_dismissed){
			_viewController
			.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		App app = App.getInstance();
		Context context = getContext();
		// The controller's view is created and the controller is told it is appearing before
		// super.onCreate runs and the view becomes the content.
		_view = _viewController.create(app, _activity, context);

		_viewController.onAppear(ViewControllerTransition.ADDING);

		setContentView(_view);
		super.onCreate(savedInstanceState);
	}

	public static FullscreenViewControllerDialog build(
			ActivityBase activity, EventHandler eventHandler,
			ViewController viewController) {
		int theme = ThemeUtil.resolveAttributeResourceId(activity,
				R.attr.fullscreenDialogTheme);
		return new FullscreenViewControllerDialog(activity, eventHandler,
				viewController, theme);
	}
}
