/*
 * The @Product annotation registers this class as the EventHandlerFactory under the path commerce.
 * Its two methods take the same activity, navigation controller and parent handler.
 * createEventHandler builds a DefaultEventHandler from them, and createModalEventHandler builds a
 * ModalEventHandler.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandler;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = EventHandlerFactory.class, path = "commerce")
public class DefaultEventHandlerFactory implements EventHandlerFactory {

    public DefaultEventHandlerFactory() {
        super();
    }

    /**
     * Nothing is cached, so each call returns a new handler instance, even when the arguments are
     * the same.
     */
    @Override
    public EventHandler createEventHandler(ActivityBase activity, NavigationController navController,
                                           EventHandler parentEventHandler) {
        return new DefaultEventHandler(activity, navController, parentEventHandler);
    }

    public EventHandler createModalEventHandler(ActivityBase activity,
                                                NavigationController navController, EventHandler parentEventHandler) {
        return new ModalEventHandler(activity, navController, parentEventHandler);
    }

}
