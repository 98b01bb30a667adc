/*
 * Builds the handler for one navigation controller, chained to a parent so that unhandled events
 * continue up the chain.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;

/**
 * Creates the event handler for a navigation controller; events it does not handle go to the
 * parent handler.
 */
public interface EventHandlerFactory {

    EventHandler createEventHandler(ActivityBase activity, NavigationController navController,
                                    EventHandler parentEventHandler);
}
