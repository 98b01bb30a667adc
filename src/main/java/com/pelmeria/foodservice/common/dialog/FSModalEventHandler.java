/*
 * Handles events inside a modal. It opens the favorites list or an order's detail as a new view
 * controller on the navigation controller, and passes every other event to the base modal handler.
 * The activity and navigation controller are kept in fields because both open actions need them to
 * build and push their intents.
 */
package com.pelmeria.foodservice.common.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalEventHandler;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.foodservice.event.OpenFavoritesEvent;

public class FSModalEventHandler extends ModalEventHandler {

    private static final boolean LOG_DEBUG = false;
    private static final String CLASS_NAME = FSModalEventHandler.class.getSimpleName();

    private ActivityBase _activity;
    private NavigationController _navigationController;

    public FSModalEventHandler(ActivityBase activity, NavigationController navigationController, EventHandler presentedEventHandler) {
        super(activity, navigationController, presentedEventHandler);

        _activity = activity;
        _navigationController = navigationController;
    }

    @Override
    public boolean handleEvent(Event event) {

        // These are checked before delegating, so the two event types never reach the base
        // handler.
        if (event instanceof OpenFavoritesEvent) {
            return handleOpenFavoritesEvent((OpenFavoritesEvent) event);
        }

        if (event instanceof OpenOrderEvent) {
            return handleOpenOrderEvent((OpenOrderEvent) event);
        }
        // Forward to base to handle base events
        return super.handleEvent(event);
    }

    /**
     * The event carries no data that is used here; only its type matters.
     */
    private boolean handleOpenFavoritesEvent(@NonNull OpenFavoritesEvent event) {
        // Convert the action event into an intent and push it as a view controller
        Intent intent = new Intent(_activity, FavoriteListViewController.class);
        _navigationController.addViewController(intent);
        return true;
    }

    private boolean handleOpenOrderEvent(@NonNull OpenOrderEvent event) {
        // Convert the action event into an intent and push it as a view controller
        Ident orderId = event.getOrderId();
        Intent intent = new Intent(_activity, OrderDetailViewController.class);
        // The order id reaches the detail screen only through the "orderId" extra, so this key
        // must match wherever it is read.
        intent.putExtra("orderId", orderId);
        _navigationController.addViewController(intent);
        return true;
    }

}
