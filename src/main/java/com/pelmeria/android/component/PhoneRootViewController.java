/*
 * Root controller for phone layouts: a bottom tab bar whose tabs, listed by id in R.string.tabs,
 * each hold their own navigation stack. assemble creates the tabbed controller, the event handler
 * factory and the basket and orders helpers; onCreateView then builds the tabs, and lifecycle and
 * back calls are passed on to the tabbed controller. handleEvent dispatches app events by type to
 * handlers that switch tabs, push screens onto a tab's navigation controller, reset all tabs or
 * change the tab bar. Visibility controllers for the basket and orders tabs report back through
 * onTabVisibilityChanged, which removes those tabs or reinserts them at their configured place.
 */
package com.pelmeria.android.component;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.android.common.tabbar.TabVisibilityListener;
import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.android.common.tabbar.bottom.BottomTabbedController;
import com.pelmeria.android.common.tabbar.tab.IconWithTitleTab;
import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.basket.BasketTabTitleController;
import com.pelmeria.android.component.basket.BasketTabVisibilityController;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.component.favorites.FavoriteListViewController;
import com.pelmeria.android.component.order.OrdersTabVisibilityController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CheckoutSuccessEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Product(path="commerce", productId = RootViewController.class)
public class PhoneRootViewController extends ViewControllerBase
        implements RootViewController, ComponentAssembly,TabVisibilityListener {
    /**
     * Tab ids as they appear in R.string.tabs; createTab maps each one to its title, icon and
     * content controller type.
     */
    protected static final String TAB_CATALOG = "catalog";
    protected static final String TAB_BASKET = "basket";
    protected static final String TAB_SEARCH = "search";
    protected static final String TAB_FAVORITES = "favorites";
    protected static final String TAB_ACCOUNT = "account";
    protected static final String TAB_ORDERS = "orders";

    /**
     * Injected by the component factory and used to create each tab object.
     */
    @Inject
    private ComponentFactory _factory;
    private TabbedController _tabbedController;
    private EventHandlerFactory _eventHandlerFactory;
    private BasketTabTitleController _basketTabTitleController;
    private BasketTabVisibilityController _basketTabVisibilityController;
    private OrdersTabVisibilityController _ordersTabVisibilityController;

    /**
     * _tabs keeps the configured order including hidden tabs, _tokenToTabs maps ids to tabs, and
     * _hiddenTabs holds tabs that visibility callbacks removed from the bar.
     */
    private List<Tab> _tabs;
    private Map<String, Tab> _tokenToTabs;
    private Set<Tab> _hiddenTabs = new HashSet<>();

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        // Event types are checked in this order; the first match decides which handler runs.
        if (event instanceof ResetEvent) {
            handled = handleResetEvent((ResetEvent) event);
        } else if (event instanceof ReconstructArticleEvent) {
            handled = handleReconstructArticleEvent((ReconstructArticleEvent) event);
        } else if (event instanceof ReconstructDepartmentEvent) {
            handled = handleReconstructDepartmentEvent((ReconstructDepartmentEvent) event);
        } else if (event instanceof OpenOrderEvent) {
            handled = handleOpenOrderEvent((OpenOrderEvent) event);
        } else if (event instanceof OpenScannerEvent) {
            handled = handleOpenScannerEvent((OpenScannerEvent) event);
        } else if (event instanceof TabBarEvent) {
            handled = handleTabBarEvent((TabBarEvent) event);
        } else if (event instanceof CheckoutSuccessEvent) {
            handled = handleCheckoutSuccessEvent((CheckoutSuccessEvent) event);
        }

        // The handled flag only decides whether a warning is logged; the value returned always
        // comes from the base class.
        if (!handled) {
            Log.w("IFXShop", "Unhandled event: " + event);
        }

        return super.handleEvent(event);
    }

    @Override
    public boolean onBackPressed() {
        // The tabbed controller gets the back press first; only when it does not consume it does
        // the base class decide.
        boolean backPressedHandled = _tabbedController.onBackPressed();
        return !backPressedHandled
                ? super.onBackPressed() : backPressedHandled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Tabs must exist before the root view is returned, and assemble must already have
        // supplied the tabbed controller and helpers they use.
        createTabs();

        return _tabbedController.getRoot();
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // Tabs are told to appear before this controller, and on disappearing the order is
        // reversed.
        _tabbedController.onAppear(transition);
        super.onAppear(transition);

    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        super.onDisappear(transition);
        _tabbedController.onDisappear(transition);
    }

    @Override
    public void onDestroy() {
        _tabbedController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _tabbedController = factory.create(BottomTabbedController.class);
        _eventHandlerFactory = factory.create(EventHandlerFactory.class);
        _basketTabTitleController = factory.create(BasketTabTitleController.class);
        _basketTabVisibilityController = factory.create(BasketTabVisibilityController.class);
        _ordersTabVisibilityController = factory.create(OrdersTabVisibilityController.class);
    }

    @Override
    public void onTabVisibilityChanged(Tab tab, boolean visible) {
        if (visible) {
            // Example: configured [catalog, basket, search, orders], hidden {basket, orders}.
            // Showing basket removes it from the set, leaving {orders}; the copy minus hidden tabs
            // is [catalog, basket, search], so basket is reinserted at index 1, between catalog
            // and search. A tab that is not currently hidden is ignored.
            if (_hiddenTabs.remove(tab)) {
                List<Tab> tabs = new ArrayList<>(_tabs);
                tabs.removeAll(_hiddenTabs);
                int index = tabs.indexOf(tab);
                _tabbedController.addTab(tab, index);
            }
        } else {
            // Set.add returns false for a tab already hidden, so repeated hide calls do not remove
            // it twice.
            if (_hiddenTabs.add(tab)) {
                _tabbedController.removeTab(tab);
            }
        }
    }

    public void showTabBar() {
        _tabbedController.showTabBar();
    }

    public void hideTabBar() {
        _tabbedController.hideTabBar();
    }

    public void updateTabBar(boolean visible, boolean enabled) {
        if (visible) {
            showTabBar();
        } else {
            hideTabBar();
        }
        // Enabling is applied after the show or hide, independently of visibility.
        _tabbedController.enableTabBar(enabled);
    }

    protected void createTabs() {
        Context context = getContext();
        // Example: "catalog, basket,orders" gives the ids catalog, basket and orders after
        // trimming; an empty entry, as in the middle of "catalog,,basket", trims to an empty id
        // and createTab throws.
        String[] tabNames = context.getString(R.string.tabs).split(",");

        _tokenToTabs = new HashMap<>();
        _tabs = new ArrayList<>();
        for (String iter : tabNames) {
            String tabId = iter.trim();
            Pair<Tab, TabVisibilityController> pair = createTab(tabId);
            Tab tab = pair.first;
            _tabs.add(tab);
            _tokenToTabs.put(tabId, tab);

            // The tab is added before its visibility controller is initialized, so if that
            // controller hides the tab at once it removes one the tabbed controller already holds.
            _tabbedController.addTab(tab);

            TabVisibilityController controller = pair.second;
            if (controller != null) {
                controller.init(this, tab);
            }
        }
    }

    @NonNull
    protected Pair<Tab, TabVisibilityController> createTab(String id) {
        Tab tab;
        TabVisibilityController controller = null;

        // Only the basket and orders tabs get a visibility controller; for any other id it stays
        // null, and an unknown id throws.
        switch (id) {
            case TAB_CATALOG:
                tab = createTab(R.string.master, R.drawable.tabbar_assortment, WorldViewController.class);
                break;
            case TAB_BASKET:
                tab = createTab(R.string.basket, R.drawable.tabbar_basket, BasketViewController.class);
                controller = _basketTabVisibilityController;
                // The basket title controller keeps this tab so it can change the tab's title
                // later.
                _basketTabTitleController.setTab(tab);
                break;
            case TAB_ACCOUNT:
                tab = createTab(R.string.account, R.drawable.tabbar_account, AccountViewController.class);
                break;
            case TAB_SEARCH:
                tab = createTab(R.string.search, R.drawable.tabbar_search, SearchChoiceViewController.class);
                break;
            case TAB_FAVORITES:
                tab = createTab(R.string.favorites, R.drawable.tabbar_favorites, FavoriteListViewController.class);
                break;
            case TAB_ORDERS:
                tab = createTab(R.string.orders, R.drawable.tabbar_orders, OrdersViewController.class);
                controller = _ordersTabVisibilityController;
                break;
            default:
                throw new IllegalArgumentException("don't know how to make tab: \"" + id + "\"");
        }

        // Every tab's content controller is registered through addOnAppearanceListener, whatever
        // its id.
        ViewController controller1 = tab.getContentController();
        addOnAppearanceListener(controller1);

        return Pair.create(tab, controller);
    }

    protected Tab createTab(@StringRes int titleRes, @DrawableRes int iconRes,
                            Class<? extends ViewController> contentControllerType) {
        IconWithTitleTab tab = _factory.create(IconWithTitleTab.class);
        tab.configure(titleRes, iconRes, createTabContentController(contentControllerType));
        return tab;
    }

    protected ViewController createTabContentController(Class<? extends ViewController> contentControllerType) {
        App app = App.getInstance();
        ActivityBase activity = getActivity();

        boolean tiled = false;

        // Each tab gets its own non-tiled navigation controller with its own event handler,
        // linking the activity, that stack and this root controller as the handler's last
        // argument.
        NavigationController controller = new DefaultNavigationController(tiled);
        controller.create(app, activity, activity);

        EventHandler eventHandler = _eventHandlerFactory.createEventHandler(activity, controller, this);
        controller.setEventHandler(eventHandler);

        Intent intent = new Intent(getActivity(), contentControllerType);
        // The content controller type becomes the stack's first screen through an Intent naming
        // that class.
        controller.addViewController(intent);

        return controller;
    }

    protected boolean handleOpenScannerEvent(OpenScannerEvent event) {
        Context context = getContext();
        // The context is cast to ActivityBase, so this controller must run inside one; scanner
        // navigation uses the catalog tab's stack.
        ScannerUtil.openScanner((ActivityBase) context, getNavController(TAB_CATALOG), event.getTrackContext());
        return true;
    }

    protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
        // A null article does nothing but is still reported as handled.
        if (event.getArticle() != null) {
            setCurrentTab(TAB_CATALOG);
            showTabBar();

            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            CatalogNavigator navigator = new CatalogNavigator(app, getActivity(), navController);
            navigator.navigateToArticle(event.getArticle(), event.getTrackContext());
        }

        return true;
    }

    protected boolean handleOpenOrderEvent(OpenOrderEvent event) {
        String tabName = TAB_ACCOUNT;
        setCurrentTab(tabName);

        Context context = getContext();
        NavigationController navController = getNavController(tabName);

        // The orders list and then the order detail are pushed in that order, the detail receiving
        // the event's order id under orderId.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(context, OrdersViewController.class));

        Intent intent = new Intent(context, OrderDetailViewController.class);
        intent.putExtra("orderId", event.getOrderId());
        intents.add(intent);

        navController.addViewControllers(intents);

        return true;
    }

    protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
        Department department = event.getDepartment();
        // A null department does nothing but is still reported as handled.
        if (department != null) {
            setCurrentTab(TAB_CATALOG);
            showTabBar();

            NavigationController navController = getNavController(TAB_CATALOG);
            App app = getApp();
            CatalogNavigator navigator = new CatalogNavigator(app, getActivity(), navController);
            navigator.navigateToDepartment(department, event.getTrackContext());
        }

        return true;
    }

    protected boolean handleCheckoutSuccessEvent(CheckoutSuccessEvent event) {
        setCurrentTab(TAB_CATALOG);
        // Catalog is selected first, then every configured tab, hidden ones included, is reset.
        resetTabs();

        return true;
    }

    protected boolean handleResetEvent(ResetEvent event) {
        // Same steps as a successful checkout: select catalog, then reset all tabs.
        setCurrentTab(TAB_CATALOG);
        resetTabs();

        return true;
    }

    protected boolean handleTabBarEvent(TabBarEvent event) {
        updateTabBar(event.isVisible(), event.isEnabled());
        return true;
    }

    protected NavigationController getNavController(String tabId) {
        Tab tab = getTab(tabId);

        ViewController controller = tab.getContentController();
        // Null when the tab's content is not a navigation controller.
        if (!(controller instanceof NavigationController)) {
            return null;
        }

        return (NavigationController) controller;
    }

    protected void setCurrentTab(String tabId) {
        Tab tab = getTab(tabId);
        _tabbedController.selectTab(tab);
    }

    protected void resetTabs() {
        for (Tab iter : _tabs) {
            iter.reset();
        }
    }

    private Tab getTab(String tabId) {
        // Null for an id not listed in R.string.tabs.
        return _tokenToTabs.get(tabId);
    }
}
