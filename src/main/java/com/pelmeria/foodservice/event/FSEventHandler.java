/*
 * Routes UI events for the food service app to screens. handleEvent first checks for OpenHomeEvent
 * and OpenNewsEvent, and passes every other event to DefaultEventHandler; the protected overrides
 * below replace that class's handling of account, basket, article, department, order and search
 * events. Home, news and leaf departments replace the drawer's content; departments with children
 * and orders are pushed as menu controllers; account and basket open a modal dialog, with at most
 * one of those at a time across all instances; search replaces its own earlier dialog. Each dialog
 * gets a fresh navigation controller and is shown before the target intent is pushed onto it.
 */
package com.pelmeria.foodservice.event;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.department.DepartmentListViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.foodservice.common.dialog.FSViewControllerDialog;
import com.pelmeria.foodservice.component.DrawerLayoutViewController;
import com.pelmeria.foodservice.component.catalog.articledetail.dialog.FSArticleDetailDialogFactory;
import com.pelmeria.foodservice.component.catalog.department.FSDepartmentViewController;
import com.pelmeria.foodservice.component.news.FSNewsController;
import com.pelmeria.utils.componentfactory.Factory;

public class FSEventHandler extends DefaultEventHandler {

    /**
     * A compile-time false constant, so the guarded verbose logs are not emitted; the warning for
     * unhandled events is not behind this flag.
     */
    private static final boolean LOG_DEBUG = false;
    private static final String CLASS_NAME = "FSEventHandler";

    /**
     * Per-instance reference to the last search dialog; a new search dismisses it if it is still
     * showing.
     */
    private Dialog _searchDialog;

    @NonNull
    private final FSArticleDetailDialogFactory _detailDialogFactory;

    /**
     * Static, so every FSEventHandler shares one slot and an open account or basket dialog blocks
     * new ones from any instance. The constructor resets it to null, so a new handler forgets any
     * dialog that is still open.
     */
    private static Dialog _currentDialog;

    private ActivityBase _activity;
    private DrawerLayoutViewController _foodServiceRootViewController;

    public FSEventHandler(final ActivityBase activity, final NavigationController navigationController, final EventHandler parentEventHandler, DrawerLayoutViewController rootViewController) {
        super(activity, navigationController, parentEventHandler);

        _activity = activity;
        _foodServiceRootViewController = rootViewController;

        // Creates the dialog factory once per handler, bound to this activity, and reuses it for
        // every article detail.
        _detailDialogFactory = Factory.instance.create(FSArticleDetailDialogFactory.class, _activity);
        _currentDialog = null;
    }

    @Override
    public boolean handleEvent(final Event event) {
        if (LOG_DEBUG) {
            Log.v("IFXShop", CLASS_NAME + ".handleEvent: Handling event: " + event);
        }

        boolean eventHandled;
        // Only these two types are handled before delegation; every other event goes to
        // DefaultEventHandler.
        if (event instanceof OpenHomeEvent) {
            eventHandled = handleOpenHomeEvent((OpenHomeEvent) event);
        } else if (event instanceof OpenNewsEvent) {
            eventHandled = handleOpenNewsEvent((OpenNewsEvent) event);
        } else {
            eventHandled = false;
        }

        if (eventHandled) {
            if (LOG_DEBUG) {
                Log.v("IFXShop", CLASS_NAME + ".handleEvent: Event handled by " + CLASS_NAME + ": " + event.getClass().getCanonicalName());
            }
        } else {
            // Fallback to the base class; if it also declines, a warning is logged and false is
            // returned to the caller.
            eventHandled = super.handleEvent(event);

            if (eventHandled) {
                if (LOG_DEBUG) {
                    Log.v("IFXShop", CLASS_NAME + ".handleEvent: Event handled by DefaultEventHandler: " + event.getClass().getCanonicalName());
                }
            } else {
                Log.w("IFXShop", CLASS_NAME + ".handleEvent: Unhandled event: " + event.getClass().getCanonicalName());
            }
        }

        return eventHandled;
    }

    // OVERWRITTEN DefaultEventHandler METHODS
    @Override
    protected boolean handleOpenAccountEvent(final OpenAccountEvent event) {
        // The event's contents are ignored; it always opens a dialog, or keeps the one already
        // open, and reports the event as handled.
        showAsDialogWithNavigationController(AccountViewController.class);
        return true;
    }

    @Override
    protected boolean handleOpenArticleDetailEvent(final OpenArticleEvent event) {
        // Only the article id and the tracking context are carried into the detail screen.
        Intent intent = createArticleDetailIntent(event.getArticle().getArticleId(), event.getTrackContext());

        DefaultNavigationController navigationController = new DefaultNavigationController(false);
        // The detail dialog has no navigation bar.
        navigationController.setHasNavigationBar(false);

        Dialog dialog = _detailDialogFactory.create(_activity, this, navigationController);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                _currentDialog = null;
            }
        });
        // The dialog is shown before the intent is pushed, the same order every dialog path here
        // uses.
        dialog.show();
        navigationController.addViewController(intent);

        return true;
    }

    @Override
    protected boolean handleOpenBasketEvent(final OpenBasketEvent event) {
        showAsDialogWithNavigationController(BasketViewController.class);
        return true;
    }

    @Override
    protected boolean handleOpenDepartmentEvent(final OpenDepartmentEvent event) {
        Department department = event.getDepartment();
        // A department without children is a leaf: it replaces the main content with its product
        // view. One with children, say two, gets a list pushed into the drawer menu instead.
        if (department.getChildrenIds().length == 0) {
            FSDepartmentViewController catalogViewController = new FSDepartmentViewController();
            catalogViewController.setIntent(createDepartmentIntent(department.getDepartmentId(), event.getTrackContext()));
            _foodServiceRootViewController.setContentViewController(catalogViewController);
        } else {
            // Open department
            DepartmentViewController departmentViewController = new DepartmentListViewController();
            departmentViewController.setIntent(createDepartmentIntent(event.getDepartment().getDepartmentId(), event.getTrackContext()));

            _foodServiceRootViewController.addMenuViewController(departmentViewController);
        }

        return true;
    }

    @Override
    protected boolean handleOpenOrdersEvent(final OpenOrdersEvent event) {
        Intent intent = new Intent(getContext(), OrdersViewController.class);
        // Opens the orders screen in ALL_DATE mode as a menu controller, not as a dialog.
        intent.putExtra("orderMode", OrderMode.ALL_DATE);

        _foodServiceRootViewController.addMenuViewController(intent);

        return true;
    }

    @Override
    protected boolean handleOpenTextSearchEvent(final OpenTextSearchEvent event) {
        Intent intent = new Intent(getContext(), SearchViewController.class);
        intent.putExtra("searchQuery", event.getSearchQuery());

        // Dismisses only the previous search dialog, so a search can open even while an account or
        // basket dialog is showing.
        if (_searchDialog != null && _searchDialog.isShowing()) {
            _searchDialog.dismiss();
        }

        DefaultNavigationController navigationController = new DefaultNavigationController(false);
        // Search dialogs show the X-style back icon.
        navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
        final Dialog dialog = FSViewControllerDialog.build(_activity, this, navigationController);
        dialog.show();
        navigationController.addViewController(intent);

        // Remembered so the next search can dismiss this one.
        _searchDialog = dialog;

        return true;
    }

    // FOOD SERVICE SPECIFIC METHODS
    private boolean handleOpenHomeEvent(final OpenHomeEvent event) {
        // The intent names the WorldViewController interface, which the tablet world view
        // controller declares as its productId.
        Intent intent = new Intent(getContext(), WorldViewController.class);
        _foodServiceRootViewController.setContentViewController(intent);

        return true;
    }


    private boolean handleOpenNewsEvent(final OpenNewsEvent event) {
        Intent intent = new Intent(getContext(), FSNewsController.class);
        _foodServiceRootViewController.setContentViewController(intent);

        return true;
    }

    /**
     * Both overloads route account and basket events through the single shared dialog slot.
     */
    private Dialog showAsDialogWithNavigationController(final Class<?> controllerClass) {
        return showAsDialogWithNavigationController(new Intent(getContext(), controllerClass));
    }

    private Dialog showAsDialogWithNavigationController(final Intent intent) {
        // While a dialog is open the new intent is dropped and the open dialog returned; for
        // example, a basket event during an open account dialog shows nothing new but still counts
        // as handled.
        if (_currentDialog != null) {
            if (LOG_DEBUG) {
                Log.v("IFXShop", CLASS_NAME + ".showAsDialogWithNavigationController: Skipping showing dialog for Intent [" + intent + "] because only one dialog can be shown at once and another dialog is already shown");
            }

            return _currentDialog;
        }

        NavigationController navigationController = new ModalNavigationController();
        final Dialog dialog = FSViewControllerDialog.build(_activity, this, navigationController);
        // Frees the shared slot when the dialog closes, so the next account or basket event can
        // open one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                _currentDialog = null;
            }
        });
        dialog.show();
        navigationController.addViewController(intent);

        // Recorded only after the dialog has been built and shown.
        _currentDialog = dialog;
        return _currentDialog;
    }

    private Dialog showFullscreenWithNavigationController(final Class<?> controllerClass) {
        return showFullscreenWithNavigationController(new Intent(getContext(), controllerClass));
    }

    /**
     * Unlike the modal dialogs, the fullscreen one gets its own child event handler with this
     * handler as parent. It does not touch the shared dialog slot.
     */
    private Dialog showFullscreenWithNavigationController(final Intent intent) {
        DefaultNavigationController navigationController = new DefaultNavigationController(false);
        navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
        navigationController.setEventHandler(Factory.instance.create(EventHandlerFactory.class).createEventHandler(_activity, navigationController, this));

        Dialog dialog = FullscreenViewControllerDialog.build(_activity, this, navigationController);
        dialog.show();
        navigationController.addViewController(intent);

        return dialog;
    }
}
