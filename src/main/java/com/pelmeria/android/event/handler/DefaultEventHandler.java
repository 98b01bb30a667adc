/*
 * Turns UI events into app actions: opening screens, launching other apps, showing dialogs,
 * logging in or out, and sending analytics. handleEvent checks the event's type against a fixed
 * chain and calls one handler for it. Most handlers build an Intent and either push it onto the
 * shared NavigationController or start it through the activity context. Others show dialogs or a
 * fullscreen controller. An event that no branch claims, or whose handler returns false, goes to
 * the optional parent handler and is logged if still unhandled. The activity, navigation
 * controller, parent and login process are fixed at construction and shared by every handler.
 */
package com.pelmeria.android.event.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.AccountViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.DeleteAllPaperCatalogsEvent;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenScannerSelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.price.PriceVisibilityDialog;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfigurationViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.availability.detail.AvailabilityViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.info.TermsAndConditionsViewController;
import com.pelmeria.android.component.news.NewsEntryViewController;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.scanner.ScannerUtil;
import com.pelmeria.android.component.scanner.dialog.ScannerSelectionDialog;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.storelocator.StoreDetailViewController;
import com.pelmeria.android.component.storelocator.StoreLocatorHelper;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.AddressClickedEvent;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenAccountEvent;
import com.pelmeria.android.event.events.OpenBasketEvent;
import com.pelmeria.android.event.events.OpenEMailEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.event.events.OpenStoreLocatorEvent;
import com.pelmeria.android.event.events.OpenTermsAndConditionsEvent;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.event.events.ResetEvent;
import com.pelmeria.android.event.handler.registration.RegistrationEventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.LogoutResponseHandler;
import com.pelmeria.android.service.login.process.LoginProcess;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Acts as one link in a chain of event handlers. Its protected handlers and intent builders can be
 * overridden by subclasses, while its private handlers cannot.
 */
public class DefaultEventHandler implements EventHandler {
    /**
     * Used as the prefix of the unhandled-event warning logged in handleEvent.
     */
    private static final String CLASS_NAME = "DefaultEventHandler";
    private static final boolean LOG_DEBUG = false;

    /**
     * Used as the owner of dialogs, as the activity passed to created controllers and as the
     * activity for login and logout.
     */
    private ActivityBase _activity;
    /**
     * Holds the same object as _activity, kept as a Context for building intents and starting
     * activities. handleOpenScannerEvent depends on that when it casts it back to ActivityBase.
     */
    private Context _context;
    /**
     * The navigation stack that most screens are pushed onto. The news handler uses its own
     * controller instead.
     */
    private NavigationController _navController;
    /**
     * May be null. In that case, events this class does not handle are only logged.
     */
    private EventHandler _parentEventHandler;
    @NonNull
    private final LoginProcess _loginProcess;

    /**
     * The activity fills both the _activity and the _context roles. The login process is created
     * here once, so every login request reuses the same instance.
     */
    public DefaultEventHandler(ActivityBase activity, NavigationController navController, EventHandler parentEventHandler) {
        _activity = activity;
        _context = activity;
        _navController = navController;
        _parentEventHandler = parentEventHandler;

        _loginProcess = Factory.instance.create(LoginProcess.class, activity);
    }

    /**
     * Only the first instanceof branch that matches runs. An event that is an instance of two
     * listed types goes to whichever comes first in this order. The result is the handler's return
     * value, or the parent's result when the handler returns false or no branch matches.
     */
    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;

        if(event instanceof AddressClickedEvent)
            handled = handleAddressClickedEvent((AddressClickedEvent)event);
        else if(event instanceof OpenArticleEvent)
            handled = handleOpenArticleDetailEvent((OpenArticleEvent)event);
        else if(event instanceof OpenConfigArticleEvent)
            handled = handleOpenConfigArticleEvent((OpenConfigArticleEvent)event);
        else if(event instanceof EditConfigArticlePositionEvent)
            handled = handleEditConfigArticlePositionEvent((EditConfigArticlePositionEvent)event);
        else if(event instanceof OpenArticleListEvent)
            handled = handleOpenArticleListEvent((OpenArticleListEvent)event);
        else if(event instanceof OpenDepartmentEvent)
            handled = handleOpenDepartmentEvent((OpenDepartmentEvent)event);
        else if(event instanceof OpenUrlEvent)
            handled = handleOpenUrlEvent((OpenUrlEvent)event);
        else if(event instanceof OpenImagesEvent)
            handled = handleOpenImagesEvent((OpenImagesEvent)event);
        else if(event instanceof OpenEMailEvent)
            handled = handleOpenEMailEvent((OpenEMailEvent)event);
        else if(event instanceof OpenMapEvent)
            handled = handleOpenMapEvent((OpenMapEvent)event);
        else if(event instanceof OpenStoreLocatorEvent)
            handled = handleStoreLocatorEvent((OpenStoreLocatorEvent)event);
        else if(event instanceof OpenStoreEvent)
            handled = handleStoreEvent((OpenStoreEvent)event);
        else if(event instanceof OpenPageEvent)
            handled = handleOpenPageEvent((OpenPageEvent)event);
        else if(event instanceof OpenPhoneNumberEvent)
            handled = handleOpenPhoneNumberEvent((OpenPhoneNumberEvent)event);
        else if(event instanceof IntentEvent)
            handled = handleIntentEvent((IntentEvent)event);
        else if(event instanceof ResetEvent)
            handled = handleResetEvent((ResetEvent)event);
        else if(event instanceof OpenScannerEvent)
            handled = handleOpenScannerEvent((OpenScannerEvent)event);
        else if(event instanceof OpenTextSearchEvent)
            handled = handleOpenTextSearchEvent((OpenTextSearchEvent)event);
        else if(event instanceof OpenNewsEvent)
            handled = handleOpenNewsEvent((OpenNewsEvent)event);
        else if(event instanceof OpenAvailabilityEvent)
            handled = handleOpenAvailabilityEvent((OpenAvailabilityEvent)event);
        else if(event instanceof OpenShoppingListsEvent)
            handled = handleOpenShoppingListsEvent((OpenShoppingListsEvent)event);
        else if(event instanceof OpenOrdersEvent)
            handled = handleOpenOrdersEvent((OpenOrdersEvent)event);
        else if(event instanceof OpenAccountEvent)
            handled = handleOpenAccountEvent((OpenAccountEvent)event);
        else if(event instanceof OpenBasketEvent)
            handled = handleOpenBasketEvent((OpenBasketEvent)event);
        else if(event instanceof OpenTermsAndConditionsEvent)
            handled = handleOpenTermsAndConditionsEvent((OpenTermsAndConditionsEvent)event);
        else if(event instanceof OpenDeliveryAddressListEvent)
            handled = handleOpenDeliveryAddressListEvent((OpenDeliveryAddressListEvent)event);
        else if(event instanceof OpenShopSelectionEvent)
            handled = handleOpenShopSelectionEvent((OpenShopSelectionEvent)event);
        else if (event instanceof TrackActionEvent)
            handled = handleTrackActionEvent((TrackActionEvent) event);
        else if(event instanceof OpenScannerSelectionEvent)
            handled = handleOpenScannerSelectionEvent((OpenScannerSelectionEvent)event);
        else if(event instanceof OpenPriceVisibilitySelectionEvent)
            handled = handleOpenPriceVisibilitySelectionEvent((OpenPriceVisibilitySelectionEvent) event);
        else if(event instanceof PerformLogoutEvent)
            handled = handlePerformLogoutEvent((PerformLogoutEvent) event);
        else if(event instanceof DeleteAllPaperCatalogsEvent)
            handled = handleDeleteAllPaperCatalogsEvent((DeleteAllPaperCatalogsEvent) event);
        else if(event instanceof OpenLoginScreenEvent)
            handled = handleOpenLoginScreenEvent((OpenLoginScreenEvent) event);
        else if(event instanceof RegistrationEvent)
            handled = handleRegistrationEvent((RegistrationEvent)event);

        // Reached when no branch matched or a handler returned false. ResetEvent always lands
        // here, so a reset is also passed up to the parent.
        if(!handled) {
            if (_parentEventHandler != null)
                handled = _parentEventHandler.handleEvent(event);
            // Still unhandled after the parent, or there is no parent. The warning names the
            // event's canonical class so missing handlers can be spotted in the log.
            if (!handled) {
                String fname = CLASS_NAME + ".handleEvent";
                Log.w("IFXShop", fname + ": Unhandled event: " + event.getClass().getCanonicalName());
            }
        }
        return handled;
    }

    /**
     * Gives subclasses access to the navigation stack passed in at construction.
     */
    protected NavigationController getNavController() {
        return _navController;
    }

    /**
     * Returns the activity given at construction, typed as a Context.
     */
    protected Context getContext() {
        return _context;
    }

    /**
     * Returns the App singleton, so subclasses can reach app-wide services.
     */
    protected App getApp() {
        return App.getInstance();
    }

    /**
     * Picks one tracker call by which optional field is set, checked in this order: name, error
     * code, article id, news id. Only the first non-null one is sent. For example, an event with
     * both a name and an article id is tracked only with its name.
     */
    protected boolean handleTrackActionEvent(TrackActionEvent event) {
        final Tracker tracker = App.getInstance().getTracker();
        final TrackAction trackAction = event.getTrackAction();
        final TrackCategory trackCategory = event.getTrackCategory();
        final TrackContext trackContext = event.getTrackContext();
        final String name = event.getName();
        final LoginErrorCode errorCode = event.getErrorCode();
        final Ident32 articleId = event.getArticleId();
        final Ident32 newsId = event.getNewsId();
        final Integer quantity = event.getQuantity();

        if (name != null) {
            tracker.trackEvent(trackCategory, trackContext, trackAction, name);
        }
        else if (errorCode != null) {
            tracker.trackEvent(trackCategory, trackContext, trackAction, errorCode);
        }
        else if (articleId != null) {
            // With a quantity the generic article-and-quantity overload is used; without one, the
            // article-specific call is used.
            if (quantity != null) {
                tracker.trackEvent(trackCategory, trackContext, trackAction, articleId, quantity);
            }
            else {
                tracker.trackArticleActionEvent(trackCategory, trackContext, trackAction, articleId);
            }
        }
        else if (newsId != null) {
            tracker.trackNewsActionEvent(trackCategory, trackContext, trackAction, newsId);
        }
        else {
            // None of the optional fields were set, so only the category, context and action are
            // tracked.
            tracker.trackEvent(trackCategory, trackContext, trackAction);
        }
        // Always reports handled, so tracking events never reach the parent.
        return true;
    }

    /**
     * Opens the event's geo URI in whatever app resolves ACTION_VIEW. If no app can take it,
     * nothing happens, yet the event still counts as handled.
     */
    protected boolean handleAddressClickedEvent(AddressClickedEvent event) {
        Intent intent = new Intent(Intent.ACTION_VIEW, event.geoUri);
        if (IntentUtil.isIntentStartable(_context, intent)) {
            _context.startActivity(intent);
        }
        return true;
    }

    /**
     * Reopens the configurator for an existing basket or list position. The position's article
     * observable and the position itself are passed in, so the configurator edits that position.
     * The configurator is shown fullscreen rather than pushed onto the stack.
     */
    protected boolean handleEditConfigArticlePositionEvent(EditConfigArticlePositionEvent event) {
        final ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition();
        Article.Observable article = configArticlePosition.getArticleObservable();
        final ActivityBase activity = _navController.getActivity();
        // Created with the navigation controller's activity but initialised with this handler's
        // _activity. The configurator also receives this handler so its own events come back here.
        ArticleConfigurationViewController articleConfigurationViewController = Factory.instance.create(ArticleConfigurationViewController.class, activity);
        articleConfigurationViewController.init(_activity, this);
        articleConfigurationViewController.setTrackContext(event.getTrackContext());
        articleConfigurationViewController.setConfigArticle(article, configArticlePosition);
        _navController.showFullscreen((ViewController) articleConfigurationViewController);
        return true;
    }

    /**
     * Intents carrying the app's VIEW category are routed to in-app navigation. Any other intent
     * is started externally, or a toast is shown when no app can resolve it.
     */
    protected boolean handleIntentEvent(IntentEvent event) {
        Intent intent = event.getIntent();
        try {
            if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
                _navController.addViewController(intent);
            }
            else if (!IntentUtil.isIntentStartable(_context, intent)) {
                Toast.makeText(_context, "No application found to handle this action", Toast.LENGTH_SHORT).show();
            }
            else {
                _context.startActivity(intent);
            }
        } catch(Exception e) {
            Log.e("IFXShop", e.getMessage(), e);
        }
        return true;
    }

    /**
     * Pushes the account screen, with no extras.
     */
    protected boolean handleOpenAccountEvent(OpenAccountEvent event) {
        Intent intent = new Intent(getContext(), AccountViewController.class);
        _navController.addViewController(intent);
        return true;
    }

    /**
     * A null article is silently ignored but still counts as handled. Only the article id and
     * tracking context travel in the intent.
     */
    protected boolean handleOpenArticleDetailEvent(OpenArticleEvent event) {
        final Article article = event.getArticle();
        if (article != null) {
            Intent intent = createArticleDetailIntent(article.getArticleId(), event.getTrackContext());
            _navController.addViewController(intent);
        }
        return true;
    }

    /**
     * The article list is shown by the same proxy controller used for departments, told apart by
     * the articleIds extra (see createArticleListIntent).
     */
    protected boolean handleOpenArticleListEvent(OpenArticleListEvent event) {
        Intent intent = createArticleListIntent(event.getArticleIds(), event.getTitle(), event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Adds the app's VIEW category, as the text search handler does, and passes the stock id and
     * tracking context as extras.
     */
    protected boolean handleOpenAvailabilityEvent(OpenAvailabilityEvent event) {
        final Intent intent = new Intent(_context, AvailabilityViewController.class).addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra("stockId", event.getStockId());
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Pushes the basket screen, with no extras.
     */
    protected boolean handleOpenBasketEvent(OpenBasketEvent event) {
        Intent intent = new Intent(getContext(), BasketViewController.class);
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Starts a fresh configuration: the null position passed to setConfigArticle is what tells it
     * apart from handleEditConfigArticlePositionEvent. A null config article is ignored but still
     * counts as handled.
     */
    protected boolean handleOpenConfigArticleEvent(OpenConfigArticleEvent event) {
        ConfigArticle configArticle = event.getConfigArticle();
        if (configArticle != null) {
            ArticleConfigurationViewController articleConfigurationViewController = Factory.instance.create(ArticleConfigurationViewController.class, _context);
            articleConfigurationViewController.init(_activity, this);
            articleConfigurationViewController.setTrackContext(event.getTrackContext());
            articleConfigurationViewController.setConfigArticle(configArticle.getObservable(), null);
            _navController.showFullscreen((ViewController) articleConfigurationViewController);
        }
        return true;
    }

    /**
     * Pushes the delivery address list, passing the tracking context.
     */
    protected boolean handleOpenDeliveryAddressListEvent(OpenDeliveryAddressListEvent event) {
        Intent intent = new Intent(getContext(), DeliveryAddressViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * A null department is ignored. Otherwise the department id goes to the proxy controller
     * through createDepartmentIntent.
     */
    protected boolean handleOpenDepartmentEvent(OpenDepartmentEvent event) {
        final Department department = event.getDepartment();
        if (department != null) {
            Intent intent = createDepartmentIntent(department.getDepartmentId(), event.getTrackContext());
            _navController.addViewController(intent);
        }
        return true;
    }

    /**
     * Starts ImageActivity directly as an activity, bypassing the navigation controller and the
     * startability check used for external intents. The four extras carry the image ids, the image
     * paths, the zoom limit and the index of the image shown first.
     */
    protected boolean handleOpenImagesEvent(OpenImagesEvent event) {
        final Intent imagesIntent = new Intent(_context, ImageActivity.class);

        imagesIntent.putExtra("imageIds", event.getImageIds());

        imagesIntent.putExtra("maxZoomScale", event.getMaxZoomScale());

        imagesIntent.putExtra("imagePaths", event.getImagePaths());

        imagesIntent.putExtra("selectedImagePosition", event.getIndex());
        _context.startActivity(imagesIntent);
        return true;
    }

    /**
     * Pushes the orders screen, passing the tracking context.
     */
    protected boolean handleOpenOrdersEvent(OpenOrdersEvent event) {
        Intent intent = new Intent(getContext(), OrdersViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * The cast works because _context was set from the ActivityBase given to the constructor.
     */
    protected boolean handleOpenScannerEvent(OpenScannerEvent event) {
        ScannerUtil.openScanner((ActivityBase)getContext(), getNavController(), event.getTrackContext());
        return true;
    }

    /**
     * Pushes the shop selection screen, with no extras.
     */
    protected boolean handleOpenShopSelectionEvent(OpenShopSelectionEvent event) {
        Intent intent = new Intent(getContext(), ShopSelectionViewController.class);
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Pushes the shopping list screen, passing the tracking context.
     */
    protected boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event) {
        Intent intent = new Intent(getContext(), ShoppingListViewController.class);
        intent.putExtra("trackContext", event.getTrackContext());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Pushes the terms and conditions screen, with no extras.
     */
    protected boolean handleOpenTermsAndConditionsEvent(OpenTermsAndConditionsEvent event) {
        Intent intent = new Intent(getContext(), TermsAndConditionsViewController.class);
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Passes the search query and tracking context, so the search screen can start with the query
     * filled in.
     */
    protected boolean handleOpenTextSearchEvent(OpenTextSearchEvent event) {
        final Intent intent = new Intent(getContext(), SearchViewController.class).addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra("trackContext", event.getTrackContext());
        intent.putExtra("searchQuery", event.getSearchQuery());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Parses the event's URL and opens it with ACTION_VIEW only if some app can handle it. Either
     * way the event counts as handled.
     */
    protected boolean handleOpenUrlEvent(OpenUrlEvent event) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getUrl()));
        if (IntentUtil.isIntentStartable(getContext(), intent)) {
            _context.startActivity(intent);
        }
        return true;
    }

    /**
     * Builds an ACTION_SEND intent with the single address as the recipient array, started only if
     * some app resolves it.
     */
    private boolean handleOpenEMailEvent(OpenEMailEvent event) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { event.getEmailAddress() });
        intent.setType("plain/text");
        if (IntentUtil.isIntentStartable(getContext(), intent)) {
            _context.startActivity(intent);
        }
        return true;
    }

    /**
     * Turns a display address into a geo query. For example, "Main St 1<br/>Town" becomes "Main St
     * 1, Town", is encoded, and is sent as "geo:0,0?q=Main%20St%201%2C%20Town". Only the exact
     * lowercase "<br/>" tag and newline characters are replaced. Any other markup passes through
     * encoded.
     */
    private boolean handleOpenMapEvent(OpenMapEvent event) {
        String str = event.getAddress();
        str = str.replaceAll("<br/>", ", ");
        str = str.replaceAll("\n", ", ");
        str = "geo:0,0?q=" + Uri.encode(str);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        if (IntentUtil.isIntentStartable(getContext(), intent)) {
            _context.startActivity(intent);
        }
        return true;
    }

    /**
     * Shows news entries in a separate dialog with its own modal navigation stack, leaving the
     * main stack untouched. The ids and starting index go in as extras.
     */
    private boolean handleOpenNewsEvent(OpenNewsEvent event) {
        final Context context = getContext();
        final Intent intent = new Intent(context, NewsEntryViewController.class);
        intent.putExtra("newEntryIDs", event.getNewsEntryIds());
        intent.putExtra("newEntryInitialIndex", event.getPosition());

        final NavigationController navController = new ModalNavigationController();
        navController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED);
        // The dialog is shown before the intent is added to its navigation controller.
        new ViewControllerDialog(_activity, this, navController, R.style.NewsEntryTheme).show();
        navController.addViewController(intent);
        return true;
    }

    /**
     * Pushes a generic page controller with the event's page as an extra.
     */
    private boolean handleOpenPageEvent(OpenPageEvent event) {
        Intent intent = new Intent(_context, PageViewController.class);
        intent.putExtra("page", event.getPage());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * Builds a tel: URI from the raw number and views it, so the dialer opens without placing a
     * call.
     */
    private boolean handleOpenPhoneNumberEvent(OpenPhoneNumberEvent event) {
        String str = event.getPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+ str));
        if (IntentUtil.isIntentStartable(getContext(), intent)) {
            _context.startActivity(intent);
        }
        return true;
    }

    /**
     * Creates a new RegistrationEventHandler for each event and returns its result, so an
     * unhandled registration event can still reach the parent.
     */
    private boolean handleRegistrationEvent(RegistrationEvent event) {
        return Factory.instance.create(RegistrationEventHandler.class, _activity).handleEvent(event);
    }

    /**
     * Resets the main navigation stack. Returning false makes handleEvent forward the reset to the
     * parent handler too.
     */
    private boolean handleResetEvent(ResetEvent event) {
        _navController.reset();
        return false;
    }

    /**
     * Pushes the store detail screen with the id of the event's store.
     */
    private boolean handleStoreEvent(OpenStoreEvent event) {
        Intent intent = new Intent(_context, StoreDetailViewController.class);
        intent.putExtra("storeId", event.getStore().getStoreId());
        _navController.addViewController(intent);
        return true;
    }

    /**
     * The helper may return null, in which case nothing is shown. The event still counts as
     * handled.
     */
    private boolean handleStoreLocatorEvent(OpenStoreLocatorEvent event) {
        final ActivityBase activity = _navController.getActivity();
        NavigationController navController = Factory.instance.create(StoreLocatorHelper.class, _context).createStoreLocatorController(activity, this, event.getTrackContext());
        if (navController != null) {
            _navController.showFullscreen(navController);
        }
        return true;
    }

     /**
      * The dialog is created through the factory with this handler's activity.
      */
     private boolean handleOpenScannerSelectionEvent(@NonNull final OpenScannerSelectionEvent event) {
        Factory.instance.create(ScannerSelectionDialog.class, _activity).show();
        return true;
    }

    /**
     * Shows the price visibility dialog, giving it this handler so its events come back here.
     */
    private boolean handleOpenPriceVisibilitySelectionEvent(@NonNull final OpenPriceVisibilitySelectionEvent event) {
        new PriceVisibilityDialog(_activity, this).show();
        return true;
    }

    /**
     * Asks for confirmation before logging out. Only the OK button tracks the logout and calls the
     * login service. Cancel, or a touch outside the dialog, just closes it.
     */
    private boolean handlePerformLogoutEvent(@NonNull PerformLogoutEvent event) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(_activity);

        builder.setTitle(R.string.info);
        builder.setMessage(R.string.logout_confirm);

        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            App app = App.getInstance();
            app.getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Logout);
            // On completion the response handler restarts the app from this activity.
            app.getLoginService().logout(_activity, new DefaultLogoutResponseHandler(_activity));
        });

        builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
        });

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * Asks for confirmation. Only "yes" deletes all stored paper catalogs; "no" or a touch outside
     * just dismisses the dialog.
     */
    private boolean handleDeleteAllPaperCatalogsEvent(@NonNull DeleteAllPaperCatalogsEvent event) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(_context);

        builder.setTitle(R.string.delete_all_large_documents_confirm);
        builder.setMessage(R.string.delete_all_large_documents_message);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            PaperCatalog.deleteAll();
            dialog.dismiss();
        });

        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }

    /**
     * Starts the shared login process. When it calls back, a ResetEvent is sent through
     * handleEvent, which resets the stack and then passes the reset to the parent.
     */
    private boolean handleOpenLoginScreenEvent(@NonNull OpenLoginScreenEvent event) {
        _loginProcess.login(_activity, () -> handleEvent(new ResetEvent()));
        return true;
    }

    /**
     * Builds the article detail intent; subclasses can override it to change what
     * handleOpenArticleDetailEvent pushes.
     */
    protected Intent createArticleDetailIntent(Ident32 articleId, TrackContext trackContext) {
        Intent intent = new Intent(_context, ArticleDetailViewController.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }

    /**
     * Uses the same controller class as createDepartmentIntent. It differs only in passing
     * articleIds and a title instead of a departmentId.
     */
    protected Intent createArticleListIntent(Ident32[] articleIds, String title, TrackContext trackContext) {
        Intent intent = new Intent(_context, DepartmentProxyViewController.class);
        intent.putExtra("articleIds", articleIds);
        intent.putExtra("title", title);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }

    /**
     * Builds the intent for one department by id, which handleOpenDepartmentEvent then pushes.
     */
    protected Intent createDepartmentIntent(Ident32 departmentId, TrackContext trackContext) {
        Intent intent = new Intent(_context, DepartmentProxyViewController.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("trackContext", trackContext);
        return intent;
    }

    /**
     * Handles the result of a logout request started from the confirmation dialog. Only a
     * completed logout has an effect: it restarts the app. A cancelled or failed request leaves
     * the current state as is.
     */
    public static class DefaultLogoutResponseHandler implements LogoutResponseHandler {
        @NonNull
        private final ActivityBase _activity;

        public DefaultLogoutResponseHandler(@NonNull ActivityBase activity) {
            _activity = activity;
        }

        @Override
        public void logoutRequestCompleted() {
            App.getInstance().restart(_activity);
        }

        @Override
        public void logoutRequestCancelled() {

        }

        @Override
        public void logoutRequestFailed(Exception e) {

        }
    }
}
