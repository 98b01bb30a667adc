package com.pelmeria.android.event.handler;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.CatalogSwipeNavigationController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.news.NewsEntryViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * A tablet implementation of the {@link EventHandler} interface. It supports the following
 * event handling operations:
 * 1. Opens a detail screen for a given article.
 * 2. Opens an article list screen for a given list of article IDs.
 * 3. Opens a department list screen for a given department.
 * 4. Opens a news entry screen for given news entries.
 *
 * Any other event is passed to the parent event handler.
 */
public class TabletDefaultEventHandler implements EventHandler
{
    /** The class name to be used when logging statements */
    private static final String CLASS_NAME = TabletDefaultEventHandler.class.getSimpleName();

    /**
     * Kept false so debug logging stays off.
     */
    private static final boolean LOG_DEBUG = false;

    /** Current activity */
    protected ActivityBase _activity;

    private Context _context;

    private NavigationController _navController;

    private EventHandler _parentEventHandler;

    /**
     * Constructor
     *
     * @param activity The current activity
     * @param navController The navigation controller
     * @param eventHandler The parent event handler
     */
    public TabletDefaultEventHandler(final ActivityBase activity,
                                     final NavigationController navController, final EventHandler eventHandler) {
        super();
        _context = activity;
        _navController = navController;
        _parentEventHandler = eventHandler;
        _activity = activity;
    }

    /**
     * Handles four catalog and news events; any event that is not handled, including an unknown
     * type, is passed to the parent. Returns false only when no parent is set or the parent also
     * declines.
     */
    @Override
    public boolean handleEvent(final Event event) {
        boolean res = false;

        if (event instanceof OpenArticleEvent) {
            res = handleOpenArticleDetailEvent((OpenArticleEvent) event);
        } else if (event instanceof OpenArticleListEvent) {
            res = handleOpenArticleListEvent((OpenArticleListEvent) event);
        } else if (event instanceof OpenDepartmentEvent) {
            res = handleOpenDepartmentEvent((OpenDepartmentEvent) event);
        } else if (event instanceof OpenNewsEvent) {
            res = handleOpenNewsEvent((OpenNewsEvent) event);
        }

        /* try to handle unhandled event by parent */
        if (!res && _parentEventHandler != null) {
            return _parentEventHandler.handleEvent(event);
        }

        return res;
    }

    /**
     * @return App instance
     */
    public App getApp() {
        return App.getInstance();
    }

    /**
     * @return Context
     */
    public Context getContext() {
        return _context;
    }

    /**
     * @return Navigation Controller
     */
    public NavigationController getNavController() {
        return _navController;
    }

    /**
     * Adds a {@link SwipeNavigationController} to the navigation stack if the currentViewController
     * is no instance of {@code SwipeNavigationController} otherwise returns that currentViewController
     *
     * @return The {@code SwipeNavigationController}
     * @see #createSwipeNavigationController()
     */
    protected SwipeNavigationController addSwipeNavigationController() {

        // Reuses the swipe controller already on top so repeated opens add screens to it instead
        // of stacking new swipe controllers.
        final SwipeNavigationController swipeNavigationController;
        NavigationController navController = getNavController();
        final ViewController currentViewController = navController.getCurrentViewController();

        if (currentViewController != null && currentViewController instanceof SwipeNavigationController) {
            swipeNavigationController = (SwipeNavigationController) currentViewController;
        } else {
            swipeNavigationController = createSwipeNavigationController();
            navController.addViewController(swipeNavigationController);
        }
        return swipeNavigationController;
    }

    /**
     * @return A new {@code SwipeNavigationController}
     */
    protected SwipeNavigationController createSwipeNavigationController() {
        // The catalog navigator and screen intents need the activity, so creation fails early when
        // it is missing.
        if (_activity == null) {
            throw new IllegalStateException("Activity not set");
        }

        CatalogSwipeNavigationController swipeNavController = new CatalogSwipeNavigationController();
        swipeNavController.setHasNavigationBar(false);
        swipeNavController.setSwipeIndicatorEnabled(true);
        swipeNavController.setEventHandler(this);
        // Uses the same back icon mode as the modal news controller.
        swipeNavController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
        return swipeNavController;
    }

    /**
     * Opens a detail screen for a given article.
     *
     * @param openArticleEvent The {@link OpenArticleEvent} which contains the article information
     * @return always {@code true}
     */
    protected boolean handleOpenArticleDetailEvent(final OpenArticleEvent openArticleEvent) {
        // A null article adds no screen, but the event still counts as handled, so it never
        // reaches the parent.
        final Article article = openArticleEvent.getArticle();
        final TrackContext trackContext = openArticleEvent.getTrackContext();

        if (article != null) {
            // The swipe controller is added before navigating, so an empty one can stay on the
            // stack if navigation does nothing.
            SwipeNavigationController swipeNavController = addSwipeNavigationController();

            // When the navigator reports false, the view moves to the right-most screen so the
            // user sees the newest screen.
            if (!getCatalogNavigator(swipeNavController).navigateToArticle(article, trackContext)) {
                swipeNavController.scrollToRightMostScreen();
            }

        }

        return true;
    }

    /**
     * Opens an article list screen for a given list of article IDs.
     *
     * @param openArticleListEvent The {@link OpenArticleListEvent} which can contain a title and list of article IDs
     * @return always {@code true}
     */
    protected boolean handleOpenArticleListEvent(final OpenArticleListEvent openArticleListEvent) {
        // The title set here is also passed in the intent, so the navigation bar and the list
        // screen show the same text.
        final SwipeNavigationController swipeNavController = addSwipeNavigationController();

        // Use the list title for the navigation controller
        swipeNavController.setTitle(openArticleListEvent.getTitle());

        final Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
        intent.putExtra("articleIds",
                openArticleListEvent.getArticleIds());
        intent.putExtra("title",
                openArticleListEvent.getTitle());
        intent.putExtra("trackContext",
                openArticleListEvent.getTrackContext());

        // The intent is added to the swipe controller, not to the outer navigation controller, so
        // the list opens as a swipe page.
        swipeNavController.addViewController(intent);
        return true;

    }

    /**
     * Opens a department list screen for a given department.
     *
     * @param openDepartmentEvent {@link OpenDepartmentEvent} which can contain the department to open
     * @return always {@code true}
     */
    protected boolean handleOpenDepartmentEvent(final OpenDepartmentEvent openDepartmentEvent) {
        // Unlike the article case, the swipe controller is added even when the department is null.
        SwipeNavigationController swipeNavController = addSwipeNavigationController();

        final Department department = openDepartmentEvent.getDepartment();
        final TrackContext trackContext = openDepartmentEvent.getTrackContext();

        if (department != null && !getCatalogNavigator(swipeNavController).navigateToDepartment(department, trackContext)) {
            swipeNavController.scrollToRightMostScreen();
        }

        return true;
    }

    private CatalogNavigator getCatalogNavigator(SwipeNavigationController swipeNavController) {
        // A new navigator is built per call, bound to the given swipe controller.
        return new CatalogNavigator(getApp(), _activity, swipeNavController);
    }

    /**
     * News opens in a modal dialog with its own navigation controller instead of in the swipe
     * stack.
     */
    private boolean handleOpenNewsEvent(final OpenNewsEvent openNewsEvent) {
        final Context context = getContext();

        final Intent intent = new Intent(context, NewsEntryViewController.class);
        // The keys "newEntryIDs" and "newEntryInitialIndex" must match what the news entry screen
        // reads.
        intent.putExtra("newEntryIDs",
                openNewsEvent.getNewsEntryIds());
        intent.putExtra("newEntryInitialIndex",
                openNewsEvent.getPosition());

        NavigationController navController = new ModalNavigationController();
        navController.setHasNavigationBar(false);
        navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
        ViewControllerDialog viewControllerDialog = new ViewControllerDialog(_activity, _navController, navController, R.style.NewsEntryTheme);
        // The dialog is shown before the intent is added, so the screen is added to a controller
        // that is already on display.
        viewControllerDialog.show();

        navController.addViewController(intent);

        return true;
    }

}
