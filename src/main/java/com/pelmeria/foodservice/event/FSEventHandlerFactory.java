/*
 * Component-factory product id for building the food service event handler, given an activity, a
 * navigation controller, a parent handler and the drawer root view controller.
 */
package com.pelmeria.foodservice.event;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.component.DrawerLayoutViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSEventHandlerFactory {

	/**
	 * Implementations may return null; the default one always returns a new FSEventHandler.
	 */
	@Nullable
	EventHandler createEventHandler(final ActivityBase activity, final NavigationController navigationController, final EventHandler eventHandler, final DrawerLayoutViewController drawerPanelViewController);
}
