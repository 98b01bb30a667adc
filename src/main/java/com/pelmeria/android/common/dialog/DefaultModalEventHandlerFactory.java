/*
 * Supplies the default handler for events raised inside modal navigation. The class is registered
 * with the component factory under the commerce path as the ModalEventHandlerFactory product. Each
 * call returns a new ModalEventHandler, passing the activity, navigation controller and parent
 * handler straight through.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ModalEventHandlerFactory.class)
public class DefaultModalEventHandlerFactory implements ModalEventHandlerFactory {
    @Override
    public EventHandler createModalEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler parentEventHandler) {
        return new ModalEventHandler(activity, navigationController, parentEventHandler);
    }
}
