/*
 * Navigation stack that hosts the store locator and routes store selections to a detail screen.
 * The constructor binds the activity and installs an event handler wrapped by an
 * EventHandlerFactory. create then pushes the locator view controller, carrying the track context.
 * An OpenStoreEvent pushes a StoreDetailViewController for that store, inside a modal dialog on
 * tablets or onto this stack otherwise. All other events go to the base handling.
 */
package com.pelmeria.android.component.storelocator;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class StoreLocatorNavigationController extends DefaultNavigationController {

    //================================================================================
    // Members
    //================================================================================

    private static final String CLASS_NAME = "StoreLocatorNavigationController";
    private static final boolean LOG_DEBUG = false;

    /**
     * Forwarded to the locator view controller as the EXTRA_TRACK_CONTEXT extra in create.
     */
    protected TrackContext _trackContext;
    /**
     * Used by the overridden setEventHandler to wrap every handler passed in.
     */
    private EventHandlerFactory _eventHandlerFactory;

    //================================================================================
    // Constructors
    //================================================================================

    public StoreLocatorNavigationController(ActivityBase activityBase, EventHandler eventHandler, TrackContext trackContext) {
        super(false);
        // The activity must be set before setEventHandler, because the overridden version reads
        // getActivity().
        setActivity(activityBase);
        // Must be created before the setEventHandler call below, because the override dereferences
        // this factory.
        _eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, activityBase);
        setEventHandler(eventHandler);
        setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED);
        _trackContext = trackContext;
    }

    //================================================================================
    // NavigationController
    //================================================================================

    @Override
    public View create(App app, ActivityBase activityBase, Context context) {

        View container = super.create(app, activityBase, context);
        // The intent targets the StoreLocatorViewController interface with the VIEW category, and
        // the navigation framework resolves it to an implementation.
        Intent intent = new Intent(context, StoreLocatorViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra(StoreLocatorViewController.EXTRA_TRACK_CONTEXT, _trackContext);
        addViewController(intent);

        return container;
    }


    //================================================================================
    // EventHandler
    //================================================================================

    @Override
    public void setEventHandler(EventHandler eventHandler) {

        // The given handler is wrapped with one created for this activity and controller, and only
        // the wrapped handler reaches the base class.
        eventHandler = _eventHandlerFactory.createEventHandler(getActivity(), this, eventHandler);
        super.setEventHandler(eventHandler);
    }

    @Override
    public boolean handleEvent(Event event) {
        if (event instanceof OpenStoreEvent) {
            // Store selections are consumed here and never reach the base handler.
            return handleOpenStoreEvent((OpenStoreEvent)event);
        }

        return super.handleEvent(event);
    }

    protected boolean handleOpenStoreEvent(OpenStoreEvent event) {
        Intent intent = new Intent(getActivity(), StoreDetailViewController.class);
        // Only the store id travels in the intent, under StoreDetailViewController.EXTRA_STORE_ID.
        intent.putExtra(StoreDetailViewController.EXTRA_STORE_ID, event.getStore().getStoreId());
        showAsDialog(intent);
        return true;
    }

    //================================================================================
    // Internal
    //================================================================================

    protected void showAsDialog(Intent intent) {
        boolean isTablet = App.getInstance().isTablet();
        if (isTablet) {
            ModalNavigationController dialogNavigationController = new ModalNavigationController();
            // The dialog is built and shown with its own modal stack first, and the detail
            // controller is then pushed onto that stack.
            ViewControllerDialog.build(getActivity(), this, dialogNavigationController).show();
            dialogNavigationController.addViewController(intent);
        }
        else {
            // On phones the detail screen is pushed onto this same stack.
            addViewController(intent);
        }
    }
}
