/*
 * Creates the navigation controller for the cluster map store locator and starts it by pushing an
 * intent for StoreLocatorViewController onto that controller.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Helper for the cluster map store locator
 */
public class ClusterMapHelper implements StoreLocatorHelper {
	@Override
	public NavigationController createStoreLocatorController(ActivityBase activity, EventHandler eventHandler,
															TrackContext trackContext) {
		return new StoreLocatorNavigationController(activity, eventHandler, trackContext);
	}

	@Override
	public void startStoreLocator(Context context, NavigationController storeLocatorNavigationController,
								  TrackContext trackContext) {
		// The intent names the view controller class and is tagged with the VIEW category this
		// code uses for view controller intents.
		Intent startIntent = new Intent(context, StoreLocatorViewController.class)
				.addCategory("com.pelmeria.intent.category.VIEW");

		// The tracking context goes along under the "trackContext" key.
		startIntent.putExtra("trackContext", trackContext);

		// The intent is passed to the navigation controller rather than started directly, so the
		// store locator opens inside that controller's stack.
		storeLocatorNavigationController.addViewController(startIntent);
	}
}
