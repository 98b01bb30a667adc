/*
 * Its one method gets the activity, the modal stack's navigation controller and the presenting
 * handler, so the handler it returns can act on that stack and pass unhandled events on to the
 * parent.
 */
package com.pelmeria.android.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the event handler of a modal navigation stack; events it does not handle go to the
 * handler that presented it.
 */
@ProductId
public interface ModalEventHandlerFactory {

    EventHandler createModalEventHandler(ActivityBase activity, NavigationController navigationController,
                                         EventHandler parentEventHandler);
}
