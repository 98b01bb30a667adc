/*
 * Registered under the foodservice product path as the ModalEventHandlerFactory. Each modal event
 * handler it creates is a foodservice handler, so modals opened through it handle the favorites
 * and order-opening events before falling back to base handling.
 */
package com.pelmeria.foodservice.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandlerFactory;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.FSProducts;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = FSProducts.PATH, productId = ModalEventHandlerFactory.class)
public class FSModalEventHandlerFactory implements ModalEventHandlerFactory {

    @Override
    public EventHandler createModalEventHandler(ActivityBase hostActivity, NavigationController navigationController, EventHandler presentedEventHandler) {
        return new FSModalEventHandler(hostActivity, navigationController, presentedEventHandler);
    }
}
