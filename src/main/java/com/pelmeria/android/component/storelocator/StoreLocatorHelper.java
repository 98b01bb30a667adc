/*
 * Product-specific access to the store locator. createStoreLocatorController builds the locator's
 * navigation controller from an activity, an event handler and a tracking context.
 * startStoreLocator opens the locator inside a navigation controller.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the store locator's navigation controller and starts the store locator inside one.
 */
@ProductId
public interface StoreLocatorHelper {

    /**
     * May return null when the build has no store locator.
     */
    NavigationController createStoreLocatorController(ActivityBase activityBase, EventHandler eventHandler, TrackContext trackContext);

    /**
     * Opens inside the navigation controller that is passed in; this method does not create one.
     */
    void startStoreLocator(Context context, NavigationController navigationController, TrackContext trackContext);
}
