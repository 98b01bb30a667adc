/*
 * Placeholder StoreLocatorHelper registered under the commerce path: creating a controller returns
 * null and starting the locator does nothing.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = StoreLocatorHelper.class
)
public class DummyStoreLocatorHelper implements StoreLocatorHelper {
    @Override
    public NavigationController createStoreLocatorController(ActivityBase activityBase, EventHandler eventHandler, TrackContext trackContext) {
        // Callers receive null and must handle having no navigation controller.
        return null;
    }

    @Override
    public void startStoreLocator(Context context, NavigationController navigationController, TrackContext trackContext) {

    }
}
