/*
 * Component-factory product that builds the food service event handler, wiring it to the activity,
 * the navigation controller, the parent handler and the drawer root view controller.
 */
package com.pelmeria.foodservice.event;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.component.DrawerLayoutViewController;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = FSEventHandlerFactory.class)
public class FSDefaultEventHandlerFactory implements FSEventHandlerFactory
{
    @Override
    @Nullable
    public EventHandler createEventHandler(final ActivityBase activity, final NavigationController navigationController, final EventHandler eventHandler, final DrawerLayoutViewController rootViewController)
    {
        // Returns a new instance on each call, so it is never null despite the annotation.
        // Constructing one also resets the shared static dialog slot in FSEventHandler.
        return new FSEventHandler(activity, navigationController, eventHandler, rootViewController);
    }
}
