/*
 * Routes events raised inside a modal navigation stack to the action each one needs. Most events
 * open a screen by pushing an Intent onto the navigation controller, some start an external
 * activity, and some show a dialog. handleEvent tests the event's type in a fixed order, and a
 * handler that returns true marks the event as consumed. Events that no branch consumes, including
 * unmatched types and intents without the view category, go to the parent handler when one was
 * given; without a parent, false is returned to the caller.
 */
package com.pelmeria.android.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.account.address.DeliveryAddressViewController;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenScannerSelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.price.PriceVisibilityDialog;
import com.pelmeria.android.component.account.shoppinglist.ShoppingListViewController;
import com.pelmeria.android.component.account.shopselection.ShopSelectionViewController;
import com.pelmeria.android.component.articleconfigurator.ArticleConfigurationViewController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.component.order.OrdersViewController;
import com.pelmeria.android.component.scanner.dialog.ScannerSelectionDialog;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.AddressClickedEvent;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenPageEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.DefaultEventHandler;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class ModalEventHandler implements EventHandler {

	private ActivityBase _activity;
	private NavigationController _navigationController;
    private EventHandler _parentEventHandler;

	public ModalEventHandler(
			ActivityBase activity,
			NavigationController navigationController,
			EventHandler parentEventHandler) {
		_activity = activity;
		_navigationController = navigationController;
		_parentEventHandler = parentEventHandler;
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean unhandled;

		// The first matching instanceof wins, so an event whose type extends another listed type
		// is routed by whichever type appears earlier in this chain.
		if (event instanceof AddressClickedEvent) {
			unhandled = handleAddressClickedEvent((AddressClickedEvent) event);
		} else if (event instanceof IntentEvent) {
			unhandled = handleIntentEvent((IntentEvent) event);
		} else if (event instanceof EditConfigArticlePositionEvent) {
			unhandled = handleEditConfigArticlePositionEvent(
					(EditConfigArticlePositionEvent) event);
		} else if (event instanceof OpenDeliveryAddressListEvent) {
			unhandled = handleOpenDeliveryAddressListEvent(
					(OpenDeliveryAddressListEvent) event);
		} else if (event instanceof OpenShoppingListsEvent) {
			unhandled = handleOpenShoppingListsEvent(
					(OpenShoppingListsEvent) event);
		} else if (event instanceof OpenOrdersEvent) {
			unhandled = handleOpenOrdersEvent((OpenOrdersEvent) event);
		} else if (event instanceof OpenPageEvent) {
			unhandled = handleOpenPageEvent((OpenPageEvent) event);
		} else if (event instanceof OpenShopSelectionEvent) {
			unhandled = handleOpenShopSelectionEvent(
					(OpenShopSelectionEvent) event);
		} else if (event instanceof OpenUrlEvent) {
			unhandled = handleOpenUrlEvent((OpenUrlEvent) event);
		} else if (event instanceof TabBarEvent) {
			// do nothing, supress event
			unhandled = true;
		} else if (event instanceof OpenPriceVisibilitySelectionEvent) {
			unhandled = handleOpenPriceVisibilitySelectionEvent(
					(OpenPriceVisibilitySelectionEvent) event);
		} else if (event instanceof OpenScannerSelectionEvent) {
			unhandled = handleOpenScannerSelectionEvent(
					(OpenScannerSelectionEvent) event);
		} else if (event instanceof PerformLogoutEvent) {
			unhandled = handlePerformLogoutEvent(
					(PerformLogoutEvent) event);
		} else {
			unhandled = false;
		}

		// The parent is consulted only for events that no branch consumed, and the parent's result
		// then decides what the caller sees.
		if (!unhandled && _parentEventHandler != null) {
			unhandled = _parentEventHandler.handleEvent(event);
		}
		return unhandled;
	}

	/**
	 * Hands the geo URI to whatever app can view it. If no such app is installed, the event is
	 * still reported as consumed, so nothing else reacts to it. The method is protected, so
	 * subclasses can replace this behaviour.
	 */
	protected boolean handleAddressClickedEvent(AddressClickedEvent event) {
		Intent intent = new Intent(Intent.ACTION_VIEW, event.geoUri);
		if (IntentUtil.isIntentStartable(_activity, intent)) {
			_activity.startActivity(intent);
		}
		return true;
	}

	protected boolean handleOpenShopSelectionEvent(
			OpenShopSelectionEvent event) {
		// Opens shop selection inside this modal stack by pushing an intent whose component is the
		// view-controller class.
		Intent intent = new Intent(getContext(),
				ShopSelectionViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private App getApp() {
		return App.getInstance();
	}

	private Context getContext() {
	    return _activity;
    }

	private boolean handleEditConfigArticlePositionEvent(
			EditConfigArticlePositionEvent event) {
		// The configurator is created through the component factory and initialised with this
		// handler, so the events it raises return to this chain. It is shown full screen rather
		// than pushed onto the stack.
		ConfigArticlePosition configArticlePosition = event.getConfigArticlePosition();
		Article.Observable article = configArticlePosition.getArticleObservable();
		ArticleConfigurationViewController
				articleConfigurationViewController = Factory.instance.create(
						ArticleConfigurationViewController.class, getContext());
		articleConfigurationViewController.init(_activity, this);
		articleConfigurationViewController.setTrackContext(
				event.getTrackContext());
		articleConfigurationViewController.setConfigArticle(article,
				configArticlePosition);
		_navigationController.showFullscreen(
				(ViewController) articleConfigurationViewController);
		return true;
	}

	private boolean handleIntentEvent(IntentEvent event) {
		Intent intent = event.getIntent();
		// Only intents that carry the app's view category name an in-app screen and are pushed
		// onto the navigation stack; any other intent returns false and falls through to the
		// parent handler.
		if (intent.hasCategory("com.pelmeria.intent.category.VIEW")) {
			_navigationController.addViewController(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Delivery addresses, orders and shopping lists all open the same way: an explicit intent
	 * naming the view-controller class is pushed onto this modal navigation stack.
	 */
	private boolean handleOpenDeliveryAddressListEvent(
			OpenDeliveryAddressListEvent event) {
		Intent intent = new Intent(getContext(),
				DeliveryAddressViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenOrdersEvent(OpenOrdersEvent event) {
		Intent intent = new Intent(getContext(),
				OrdersViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenPageEvent(OpenPageEvent event) {
		Intent intent = new Intent(getContext(),
				PageViewController.class);
		// The page reaches PageViewController as the "page" extra of the intent.
		intent.putExtra("page", event.getPage());
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenShoppingListsEvent(OpenShoppingListsEvent event) {
		Intent intent = new Intent(getContext(),
				ShoppingListViewController.class);
		_navigationController.addViewController(intent);
		return true;
	}

	private boolean handleOpenUrlEvent(@NonNull OpenUrlEvent event) {
		// Uri.parse does not validate the URL. An intent that no installed app can start is
		// silently dropped but still counts as consumed.
		Intent intent = new Intent(Intent.ACTION_VIEW,
	             Uri.parse(event.getUrl()));
	    if (IntentUtil.isIntentStartable(getContext(), intent)) {
	    	_activity.startActivity(intent);
	    }
		return true;
	}

	private boolean handleOpenPriceVisibilitySelectionEvent(
			@NonNull OpenPriceVisibilitySelectionEvent event) {
		// The dialog receives this handler, so the events it raises are routed through this chain.
		PriceVisibilityDialog dialog = new PriceVisibilityDialog(_activity, this);
		dialog.show();
		return true;
	}

	private boolean handleOpenScannerSelectionEvent(
			@NonNull OpenScannerSelectionEvent event) {
		// The scanner selection dialog is obtained from the component factory rather than
		// constructed directly.
		ScannerSelectionDialog dialog = Factory.instance.create(ScannerSelectionDialog.class, _activity);
		dialog.show();
		return true;
	}

	private boolean handlePerformLogoutEvent(
			@NonNull PerformLogoutEvent event) {
		// Logout starts only after the user confirms. The positive button records a
		// Credentials/Account/Logout tracking event and then asks the login service to log out,
		// with the default response handler reacting to the result.
		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
		builder.setTitle(R.string.info);
		builder.setMessage(R.string.logout_confirm);

		builder.setPositiveButton(R.string.ok,(di, which) -> {
			App app = App.getInstance();
			app.getTracker().trackEvent(
					DefaultTrackCategory.Credentials, DefaultTrackContext.Account, DefaultTrackAction.Logout);
			app.getLoginService().logout(_activity,
					new DefaultEventHandler.DefaultLogoutResponseHandler(_activity));
		});

		// The empty negative handler only lets the button close the dialog; tapping outside the
		// dialog also cancels it.
		builder.setNegativeButton(R.string.cancel, (di, which) -> {
		});

		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;
	}
}
