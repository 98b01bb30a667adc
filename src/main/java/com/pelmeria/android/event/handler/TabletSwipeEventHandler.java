/*
 * Routes catalog and page navigation events on a tablet to a swipe navigation controller. For each
 * event it builds an Intent and adds a screen for it. handleEvent picks a handler method by the
 * event's runtime type, and each of these methods returns true. Events of any other type go to the
 * parent handler, if there is one. Article detail requests first look for an open screen with an
 * equal intent and scroll to it instead of adding a duplicate.
 */
package com.pelmeria.android.event.handler;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.SwipeNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class TabletSwipeEventHandler implements EventHandler {
    
    private static final String CLASS_NAME = "TabletSwipeEventHandler";
    
    private static final boolean LOG_DEBUG = false;
    
    
    private Context _context;
    /**
     * May be null; then events this class does not recognize make handleEvent return false.
     */
    private EventHandler _parentEventHandler;
    private SwipeNavigationController _navController;
    /**
     * Passed as the first argument to every addViewController call, together with the intent built
     * for that event.
     */
    protected ViewController _viewController;
    
    
    public TabletSwipeEventHandler(Context context, SwipeNavigationController navController, ViewController viewController,
            EventHandler parentEventHandler) {
        _context = context;
        _navController = navController;
        _parentEventHandler = parentEventHandler;
        _viewController = viewController;
    }
    
    
    /**
     * Handles all router events or passes them on to the parent wrapped event handler.
     * 
     * @param event The event to handle.
     * @return True if the event is handled.
     */
    @Override
    public boolean handleEvent(Event event) {
        // The first matching instanceof branch decides which handler runs, and only that one runs.
        boolean handled = false;
        
        if (event instanceof OpenArticleEvent) {
            handled = handleOpenArticleDetailEvent((OpenArticleEvent) event);
        }
        else if (event instanceof OpenArticleListEvent) {
            handled = handleOpenArticleListEvent((OpenArticleListEvent) event);
        }
        else if (event instanceof OpenDepartmentEvent) {
            handled = handleOpenDepartmentEvent((OpenDepartmentEvent) event);
        }
        else if (event instanceof OpenPageEvent) {
            handled = handleOpenPageEvent((OpenPageEvent) event);
        }
        // The parent is consulted only when handled is false. Every handler method here returns
        // true, so only unrecognized event types reach it; for example, an OpenMapEvent returns
        // the parent's result.
        return (!handled && _parentEventHandler != null) ? _parentEventHandler.handleEvent(event) : handled;
    }
    
    
    /**
     * Only the target class and the "articleId" and "trackContext" extras make up this intent. The
     * existing-screen check in handleOpenArticleDetailEvent compares screens against it.
     */
    protected Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackContext) {
        Intent intent = new Intent(_context, ArticleDetailViewController.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }
    
    /**
     * Targets the same controller class as createDepartmentIntent, but carries "articleIds" and
     * "title" extras instead of "departmentId".
     */
    protected Intent createArticleListIntent(Ident32[] articleIds, String title, TrackContext trackContext) {
        Intent intent = new Intent(_context, DepartmentProxyViewController.class);
        intent.putExtra("articleIds", articleIds);
        intent.putExtra("title", title);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }
    
    protected Intent createDepartmentIntent(Ident32 departmentId, TrackContext trackContext) {
        Intent intent = new Intent(_context, DepartmentProxyViewController.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }
    
    /**
     * Returns true even when the article is null, so such an event is consumed silently and never
     * reaches the parent handler.
     */
    protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
        Article article = event.getArticle();
        if (article != null) {
            Intent intent = createArticleDetailIntent(article.getArticleId(), event.getTrackContext());
            SwipeNavigationController navController = _navController;
            // Scroll to an already opened controller for this intent instead of adding a duplicate.
            boolean exists = false;
            // Index of the current controller in getViewControllers order, which is the screen
            // index passed to scrollToScreen.
            int count = 0;
            // The loop does not break, so if several screens match, scrollToScreen runs for each
            // and the last one wins: matches at 0 and 2 end at screen 2.
            for (ViewController controller : navController.getViewControllers()) {
                if (CatalogNavigator.equalIntents(intent, controller.getIntent())) {
                    navController.scrollToScreen(count);
                    exists = true;
                }
                
                ++count;
            }
            
            // A new screen is appended only when no existing controller's intent matched.
            if (!exists) {
                navController.addViewController(_viewController, intent);
            }
        }
        
        return true;
    }
    
    /**
     * Unlike article detail, this always appends a new screen, even when an equal list is already
     * open.
     */
    protected boolean handleOpenArticleListEvent(OpenArticleListEvent event) {
        Intent intent = createArticleListIntent(event.getArticleIds(), event.getTitle(), event.getTrackContext());
        _navController.addViewController(_viewController, intent);
        
        return true;
    }
    
    /**
     * A null department adds nothing but still returns true, so the event does not fall through to
     * the parent.
     */
    protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent event) {
        Department department = event.getDepartment();
        if (department != null) {
            Intent intent = createDepartmentIntent(department.getDepartmentId(), event.getTrackContext());
            _navController.addViewController(_viewController, intent);
        }
        
        return true;
    }
    
    /**
     * The page intent is built inline with a single "page" extra and is always appended as a new
     * screen.
     */
    protected boolean handleOpenPageEvent(OpenPageEvent event) {
        Intent intent = new Intent(_context, PageViewController.class);
        intent.putExtra("page", event.getPage());
        _navController.addViewController(_viewController, intent);
        
        return true;
    }
    
    
    private App getApp() {
        return App.getInstance();
    }
    
}
