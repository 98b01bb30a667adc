/*
 * Click listener that sends every click to back() on a navigation controller, which it gets either
 * directly or from a view controller's getNavigationController when the listener is built.
 */
package com.pelmeria.android.common.navigation;

import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewController;

public class NavigateBackClickListener implements View.OnClickListener {

	private NavigationController _navController;
	
	public NavigateBackClickListener(NavigationController controller) {
		_navController = controller;
	}
	
	public NavigateBackClickListener(ViewController controller) {
		_navController = controller.getNavigationController();
	}

	@Override public void onClick(View v) {
		_navController.back();
	}

}
