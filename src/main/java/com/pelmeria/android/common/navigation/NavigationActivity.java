/*
 * Hosts a NavigationController as the activity's whole content and, while it is enabled, forwards
 * back presses, configuration changes, menu handling and start/stop lifecycle to it. onCreate
 * builds the controller through createNavigationController and installs its view as content.
 * onStart adds the first view controller from the Intent carried in EXTRA_INTENT and then makes
 * the stack appear. The activity registers itself as the controller's event handler, and its
 * handleEvent finishes the activity on a CloseEvent, the event the controller raises when its
 * stack runs out.
 */
package com.pelmeria.android.common.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;

public class NavigationActivity extends ActivityBase implements EventHandler {

	public static final String EXTRA_DISPLAY_HOME_AS_UP_MODE = "displayHomeAsUp";
	public static final String EXTRA_INTENT = "intent";

	private boolean _enabled;

	private boolean _initialized;

	protected NavigationController _navigationController;

	@Override
	public boolean handleEvent(Event event) {
		boolean handled = false;

		if (event instanceof CloseEvent) {
			finish();
			handled = true;
		} else {
			Log.d("IFXShop", "unhandled event: " + event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Once a subclass disables the controller, the platform's default back handling applies.
		if (_enabled)
			_navigationController.onBackPressed();
		else
			super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (_enabled)
			_navigationController.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (_enabled) {
			_navigationController.onOptionsItemSelected(item);
		}
		// The controller's result is not used; the value returned is the superclass's.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (_enabled) {
			// The top view controller rebuilds the menu from scratch each time, and the menu is
			// shown only if at least one item ends up visible.
			menu.clear();
			_navigationController.onPrepareOptionsMenu(menu);
		}

		return menu.hasVisibleItems();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_enabled = true;
		_navigationController = createNavigationController();

		setupView(_navigationController);
	}

	@Override
	protected void onDestroy() {
		if (_enabled) {
			_navigationController.onDestroy();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		if (_navigationController != null && _enabled) {
			// _initialized is set only after an Intent was found, so a start without EXTRA_INTENT
			// tries again on the next onStart.
			if (!_initialized) {
				Intent intent = getViewControllerIntent();
				if (intent != null) {
					_navigationController.addViewController(intent);
					_initialized = true;
				}
			}

			// Runs on every start, before the superclass onStart, and lets the top view controller
			// react to becoming visible.
			_navigationController.onAppear(ViewControllerTransition.ACTIVITY_START);
		}

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (_enabled) {
			_navigationController.onDisappear(ViewControllerTransition.ACTIVITY_STOP);
		}

		super.onStop();
	}

	public NavigationController getNavigationController() {
		return _navigationController;
	}

	protected NavigationController createNavigationController() {
		NavigationController controller = new DefaultNavigationController(true);
		// The activity serves as both the activity and the toolbar context.
		controller.create(getApp(), this, this);
		// The mode is read from EXTRA_DISPLAY_HOME_AS_UP_MODE, and the level-2 default has the
		// same value as BACK_NAVIGATION_ICON_DEFAULT.
		controller.setBackNavigationIconMode(getIntent().getIntExtra(EXTRA_DISPLAY_HOME_AS_UP_MODE,
				NavigationController.BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2));
		controller.setEventHandler(this);
		return controller;
	}

	protected Intent getViewControllerIntent() {
		Parcelable extraParam = getIntent().getParcelableExtra(EXTRA_INTENT);
		// The extra must hold an Intent: any other Parcelable type makes this cast throw
		// ClassCastException, and a missing extra gives null, which onStart skips.
		return (Intent) extraParam;
	}

	protected void setNavigationControllerEnabled(boolean enabled) {
		_enabled = enabled;
	}

	protected void setupView(NavigationController controller) {
		setContentView(controller.getView());
	}
}
