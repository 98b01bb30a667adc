/*
 * Builds the root screen from two navigation stacks inside one DrawerLayout: a content stack that
 * fills the screen and a menu stack that slides in from the start edge. assemble must run before
 * onCreateView, which uses both factories to build the stacks and their event handlers, and each
 * handler also receives this controller. The first content is chosen once from the loaded FSHome.
 * Appear, disappear, configuration and destroy calls are forwarded to both stacks. A back press
 * goes to the open menu before the content stack sees it.
 */
package com.pelmeria.foodservice.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.foodservice.component.basket.FSBasketMenuItemController;
import com.pelmeria.foodservice.component.common.navigation.FSNavigationDrawerNavigationControllerFactory;
import com.pelmeria.foodservice.component.drawer.NavigationDrawerController;
import com.pelmeria.foodservice.component.search.ClipboardSearchService;
import com.pelmeria.foodservice.event.FSEventHandlerFactory;
import com.pelmeria.foodservice.event.OpenHomeEvent;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Food service root: a side menu (drawer) with its own navigation stack, whose root is the
 * NavigationDrawerController, beside the content stack. Both stacks get a food service event
 * handler that opens menu entries as content or as deeper menu levels through this controller.
 */
@Product(path = "commerce/foodservice", productId = RootViewController.class)
public class DrawerLayoutViewController extends ViewControllerBase
        implements RootViewController, ComponentAssembly, HomeObserver<FSHome> {

    /**
     * Upper bound of the menu width in dp; onCreateView may narrow it further on small screens.
     */
    private static final int MENU_WIDTH_DP = 300;

    /**
     * Set in assemble and used in onCreateView; both stay null until assemble has run.
     */
    private FSEventHandlerFactory _eventHandlerFactory;
    private FSNavigationDrawerNavigationControllerFactory _menuNavigationControllerFactory;

    private DrawerLayout _drawerLayout;
    private View _menuView;
    private NavigationController _menuNavigationController;
    private NavigationController _contentNavigationController;
    /**
     * Handler of the content stack. handleEvent, showWelcomeContent, the tool bar actions and the
     * clipboard search all send their events through it.
     */
    private EventHandler _contentEventHandler;
    private Home.Observable _homeObservable;
    private ClipboardSearchService _clipboardSearchService;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _eventHandlerFactory = factory.create(FSEventHandlerFactory.class);
        _menuNavigationControllerFactory = factory.create(FSNavigationDrawerNavigationControllerFactory.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        ActivityBase activity = getActivity();

        // The content stack and its handler are created before the clipboard service, which needs
        // that handler.
        _contentNavigationController = new ContentNavigationController();
        _contentEventHandler = createStack(_contentNavigationController);
        // Text copied while the app shows opens a search for it.
        _clipboardSearchService = new ClipboardSearchService(activity, _contentEventHandler);
        View contentView = _contentNavigationController.getView();

        _menuNavigationController = _menuNavigationControllerFactory.createController();
        // The menu stack's handler is set on that stack only and is not kept. This controller's
        // handleEvent forwards model events to the content handler alone.
        createStack(_menuNavigationController);
        _menuView = _menuNavigationController.getView();
        // The NavigationDrawerController is the menu's first level, so a menu stack of size 1
        // means the menu root.
        _menuNavigationController.addViewController(new Intent(activity, NavigationDrawerController.class));

        _drawerLayout = new DrawerLayout(activity);
        // The content view is added first with full size because DrawerLayout treats its first
        // child as the main content and children with a layout gravity as drawers.
        _drawerLayout.addView(contentView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The menu is no wider than the screen less the height of a tool bar, so the content stays
        // visible beside it.
        int width = Math.min(StyleUtil.dpToPixel(MENU_WIDTH_DP),
                activity.getResources().getDisplayMetrics().widthPixels - StyleUtil.dpToPixel(56));
        // START puts the drawer on the left for left-to-right layouts and on the right otherwise.
        // On a 320 dp wide screen the width is min(300, 320 - 56) = 264 dp.
        _drawerLayout.addView(_menuView, new DrawerLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));

        // The content shown first follows the shop's home resource.
        _homeObservable = FSHome.load(this);

        return _drawerLayout;
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled;
        // Events that name a model by id (deep links, news actions) are opened by the content
        // stack's handler as the matching open event.
        if (event instanceof ReconstructArticleEvent) {
            Article article = ((ReconstructArticleEvent) event).getArticle();
            // A null article short-circuits, so the handler is not called and the event is
            // reported as unhandled; departments below behave the same way.
            handled = article != null && _contentEventHandler.handleEvent(new OpenArticleEvent(article));
        } else if (event instanceof ReconstructDepartmentEvent) {
            Department department = ((ReconstructDepartmentEvent) event).getDepartment();
            handled = department != null && _contentEventHandler.handleEvent(new OpenDepartmentEvent(department));
        } else if (event instanceof OpenOrderEvent) {
            // The order detail replaces the whole content stack instead of being pushed, and the
            // order id travels as the "orderId" extra.
            Intent intent = new Intent(getContext(), OrderDetailViewController.class);
            intent.putExtra("orderId", ((OpenOrderEvent) event).getOrderId());
            setContentViewController(intent);
            handled = true;
        } else if (event instanceof ResetEvent || event instanceof CheckoutSuccessEvent) {
            // Reset and checkout success clear both stacks, dropping any open menu levels and
            // content.
            _menuNavigationController.reset();
            _contentNavigationController.reset();
            handled = true;
        } else {
            // Every other event falls through to the base class.
            handled = super.handleEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onBackPressed() {
        // While the menu is open, back never reaches the content stack.
        if (_drawerLayout.isDrawerOpen(_menuView)) {
            // Back leaves a deeper menu level first, then closes the menu.
            if (_menuNavigationController.getViewControllers().size() > 1) {
                _menuNavigationController.back();
            } else {
                _drawerLayout.closeDrawer(_menuView);
            }
            return true;
        }
        // Returns the content stack's answer, so false leaves the back press to the caller.
        return _contentNavigationController.onBackPressed();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // The stacks appear first and the clipboard watch starts before super; onDisappear runs
        // the same steps in reverse order.
        _contentNavigationController.onAppear(transition);
        _menuNavigationController.onAppear(transition);
        _clipboardSearchService.start();
        super.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        _clipboardSearchService.stop();
        _menuNavigationController.onDisappear(transition);
        _contentNavigationController.onDisappear(transition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _contentNavigationController.onConfigurationChanged(newConfig);
        _menuNavigationController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Both stacks are destroyed before super so their controllers are released before this
        // one.
        _menuNavigationController.onDestroy();
        _contentNavigationController.onDestroy();
        super.onDestroy();
    }

    // HomeObserver

    @Override
    public void onHomeUpdated(FSHome home) {
        // Only the first content comes from the home; later updates leave the user's choice.
        if (_contentNavigationController.getViewControllers().isEmpty()) {
            // A later home update arriving while content is shown leaves it untouched. If the
            // first update chose nothing, the stack stays empty and a later update can still
            // choose.
            showWelcomeContent(home);
        }
    }

    @Override
    public void onHomeUnavailable(Ident32 shopId, int state, int error) {
        // Only the state is logged; the shop id and error code are dropped.
        Log.w("IFXShop", "DrawerLayoutViewController: home unavailable, status=" + state);
    }

    // Content and menu

    /**
     * Shows the controller as the only content and closes the menu.
     */
    public void setContentViewController(Intent intent) {
        // Resetting first leaves the new controller alone in the stack, which makes
        // updateNavigationBar show the menu icon.
        _contentNavigationController.reset();
        _contentNavigationController.replaceViewController(intent, false);
        closeMenu();
    }

    /**
     * Same as above, for a controller that is already built.
     */
    public void setContentViewController(ViewController viewController) {
        _contentNavigationController.reset();
        _contentNavigationController.replaceViewController(viewController, false);
        closeMenu();
    }

    /**
     * Opens a deeper level of the menu.
     */
    public void addMenuViewController(Intent intent) {
        // The level is pushed onto the menu stack; the drawer is neither opened nor closed here.
        _menuNavigationController.addViewController(intent);
    }

    public void addMenuViewController(ViewController viewController) {
        _menuNavigationController.addViewController(viewController);
    }

    /**
     * As the menu marks it: the welcome department (the promotions when it is one of them), else
     * the news, else the promotions.
     */
    protected void showWelcomeContent(FSHome home) {
        // Returns null when the home names no welcome department.
        Ident32 welcomeId = home.getWelcomeDepartemntId();
        // News counts as present when either the URL or the group id is set.
        boolean hasNews = home.getNewsURL() != null || home.getNewsGroupId() != null;
        boolean hasPromotions = !home.getPromotionDepartmentIds().isEmpty();

        // Order matters: a welcome id that is also a promotion department opens the promotions
        // home, not the department. If nothing at all is set, no event is sent and the content
        // stays empty.
        if (welcomeId != null && home.getPromotionDepartmentIds().contains(welcomeId)) {
            _contentEventHandler.handleEvent(new OpenHomeEvent());
        } else if (welcomeId != null) {
            _contentEventHandler.handleEvent(new OpenDepartmentEvent(welcomeId));
        } else if (hasNews) {
            _contentEventHandler.handleEvent(new OpenNewsEvent(null, -1));
        } else if (hasPromotions) {
            _contentEventHandler.handleEvent(new OpenHomeEvent());
        }
    }

    /**
     * Creates the stack with the app and activity, builds an FS event handler for it and sets it
     * on the stack. The handler is returned so the caller can keep it. Needs _eventHandlerFactory
     * from assemble.
     */
    private EventHandler createStack(NavigationController controller) {
        ActivityBase activity = getActivity();
        controller.create(getApp(), activity, activity);
        EventHandler eventHandler = _eventHandlerFactory.createEventHandler(activity, controller, this, this);
        controller.setEventHandler(eventHandler);
        return eventHandler;
    }

    private void openMenu() {
        _drawerLayout.openDrawer(_menuView);
    }

    private void closeMenu() {
        // Does nothing while onCreateView has not yet built the layout.
        if (_drawerLayout != null) {
            _drawerLayout.closeDrawer(_menuView);
        }
    }

    /**
     * Content stack whose tool bar shows the menu button at its first level.
     */
    private class ContentNavigationController extends DefaultNavigationController {

        /**
         * Item ids of this tool bar's own actions, dispatched in onOptionsItemSelected; other ids
         * go to super.
         */
        private static final int MENU_SEARCH = 201;
        private static final int MENU_BASKET = 202;
        private static final int MENU_ACCOUNT = 203;
        private static final int MENU_SCANNER = 204;

        private FSBasketMenuItemController _basketMenuItemController;

        ContentNavigationController() {
            super(false);
        }

        @Override
        protected View onCreateNavigationBar(Context context) {
            View view = super.onCreateNavigationBar(context);
            // The navigation button goes back on deeper levels and opens the menu at the first
            // level, matching the icon chosen in updateNavigationBar.
            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (_controllerStack.size() > 1) {
                        onBackPressed();
                    } else {
                        openMenu();
                    }
                }
            });
            return view;
        }

        /**
         * The tool bar's own actions: the search, basket and account dialogs of the FS event
         * handler and the scanner, which nothing else opens. The basket always shows, with its
         * position count as a badge.
         */
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            // The base items come first; this controller's items are then appended as search,
            // scanner, basket and account.
            boolean result = super.onPrepareOptionsMenu(menu);
            addAction(menu, MENU_SEARCH, R.string.search, R.drawable.tabbar_search);
            addAction(menu, MENU_SCANNER, R.string.search_choice_barcode_scanner, R.drawable.search_barcode);
            final MenuItem basket = menu.add(Menu.NONE, MENU_BASKET, Menu.NONE, R.string.basket)
                    .setActionView(R.layout.basket_menu_item);
            basket.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // A custom action view takes the clicks itself, so a click would not reach
            // onOptionsItemSelected without this listener forwarding it.
            basket.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(basket);
                }
            });
            // The basket observes weakly: the controller is kept until the menu is made again.
            _basketMenuItemController = new FSBasketMenuItemController(basket);
            addAction(menu, MENU_ACCOUNT, R.string.account, R.drawable.tabbar_account);
            return result;
        }

        private void addAction(Menu menu, int id, int titleResId, int iconResId) {
            menu.add(Menu.NONE, id, Menu.NONE, titleResId).setIcon(iconResId)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Each action returns whether the content handler took the event.
            switch (item.getItemId()) {
                case MENU_SEARCH:
                    return _contentEventHandler.handleEvent(new OpenTextSearchEvent());
                case MENU_SCANNER:
                    // Tracked as the search choice's scanner item is.
                    OpenScannerEvent scannerEvent = new OpenScannerEvent();
                    scannerEvent.setTrackContext(DefaultTrackContext.Search);
                    return _contentEventHandler.handleEvent(scannerEvent);
                case MENU_BASKET:
                    return _contentEventHandler.handleEvent(new OpenBasketEvent());
                case MENU_ACCOUNT:
                    return _contentEventHandler.handleEvent(new OpenAccountEvent());
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        @Override
        protected void updateNavigationBar(ViewController viewController) {
            super.updateNavigationBar(viewController);
            // Only the first level gets the menu icon; deeper levels keep the icon set by super.
            // _toolbar may still be null before the navigation bar exists.
            if (_toolbar != null && _controllerStack.size() <= 1) {
                _toolbar.setNavigationIcon(R.drawable.navbar_menu);
            }
        }
    }
}
