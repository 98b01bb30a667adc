/*
 * Builds the profile section of the account list for the current user taken from App. Logged-in
 * users get a logout item that shows who is logged in, plus an optional delivery address item.
 * Other users get a login item plus an optional registration item. Shopping lists and orders items
 * follow for both, each gated by a config flag and a read permission. Every item goes through
 * createItem, which resolves the title through the injected context. The section is skipped when
 * no item was made.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.event.OpenDeliveryAddressListEvent;
import com.pelmeria.android.component.account.event.OpenLoginScreenEvent;
import com.pelmeria.android.component.account.event.PerformLogoutEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenOrdersEvent;
import com.pelmeria.android.event.events.OpenShoppingListsEvent;
import com.pelmeria.android.event.events.RegistrationEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountProfileSectionFactory.class)
public class DefaultAccountProfileSectionFactory implements AccountProfileSectionFactory {

	@Inject
	private Context _context;

	@Override
	public void create(@NonNull GroupedListBuilder groupedListBuilder) {
		List<ItemModel> items = createListItems();
		groupedListBuilder.addSectionIfNotEmpty(R.string.act_section_profile, items);
	}

	protected final Context getContext() {
		return _context;
	}

	/**
	 * The call order fixes the item order: logout or login first, then addresses or registration,
	 * then shopping lists, then orders. For example, a guest without read permissions, with
	 * registration enabled, gets only login and register.
	 */
	protected List<ItemModel> createListItems() {
		List<ItemModel> items = new ArrayList<ItemModel>();

		App app = App.getInstance();
		User user = app.getCurrentUser();

		if (user.isLoggedIn()) {
			createLogoutItemModel(items, user);
			createAddressesItemModelIfNecessary(items, app, user);
		} else {
			createLoginItemModel(items);
			createRegistrationItemModelIfNecessary(items, app);
		}

		createShoppingListsItemModelIfNecessary(items, app, user);
		createOrdersItemModelIfNecessary(items, app, user);

		return items;
	}

	/**
	 * The logout item is added only when the context resolves to an ActivityBase; otherwise a
	 * logged-in user sees no logout entry. Its second line is the logged-in-as text.
	 */
	protected void createLogoutItemModel(@NonNull List<ItemModel> items, @NonNull User user) {
		ActivityBase activity = ContextUtil.getActivityBase(_context);

		if (activity != null) {
			createItem(items, R.string.logout, getLoggedInAs(user), R.drawable.act_logout, new PerformLogoutEvent());
		}
	}

	protected void createLoginItemModel(@NonNull List<ItemModel> items) {
		createItem(items, R.string.login, R.drawable.act_login, new OpenLoginScreenEvent());
	}

	/**
	 * Shown only when the showAddressesInAccount flag is on and the user holds READ_ADDRESS. The
	 * flag is read first, so the permission is not checked when the flag is off.
	 */
	protected void createAddressesItemModelIfNecessary(@NonNull List<ItemModel> items, @NonNull App app, @NonNull User user) {
		boolean showDeliveryAddress = app.getConfigBool(R.bool.showAddressesInAccount);
		showDeliveryAddress = showDeliveryAddress && user.hasPermission(Permission.READ_ADDRESS);

		if (showDeliveryAddress) {
			createItem(items, R.string.delivery_address, R.drawable.act_address_delivery, new OpenDeliveryAddressListEvent());
		}
	}

	/**
	 * Registration depends only on the config flag, not on any permission.
	 */
	protected void createRegistrationItemModelIfNecessary(@NonNull List<ItemModel> items, @NonNull App app) {
		if (app.getConfigBool(R.bool.hasRegistrationOption)) {
			createItem(items, R.string.register, R.drawable.act_register, new RegistrationEvent());
		}
	}

	/**
	 * Same gating as addresses, using showListsInAccount and READ_SHOPPINGLIST, and applied to
	 * logged-in users and guests alike.
	 */
	protected void createShoppingListsItemModelIfNecessary(@NonNull List<ItemModel> items, @NonNull App app, @NonNull User user) {
		boolean showSavedCarts = app.getConfigBool(R.bool.showListsInAccount);
		showSavedCarts = showSavedCarts && user.hasPermission(Permission.READ_SHOPPINGLIST);

		if (showSavedCarts) {
			createItem(items, R.string.shopping_lists, R.drawable.act_list, new OpenShoppingListsEvent());
		}
	}

	/**
	 * Orders use the showOrdersInAccount flag and READ_ORDER, for any user.
	 */
	protected void createOrdersItemModelIfNecessary(@NonNull List<ItemModel> items, @NonNull App app, @NonNull User user) {
		boolean showOrders = app.getConfigBool(R.bool.showOrdersInAccount);
		showOrders = showOrders && user.hasPermission(Permission.READ_ORDER);

		if (showOrders) {
			createItem(items, R.string.orders, R.drawable.act_orders, new OpenOrdersEvent());
		}
	}

	/**
	 * The title is a string resource resolved here. Details may be null. A null event leaves the
	 * item without an event.
	 */
	protected void createItem(@NonNull List<ItemModel> items, @StringRes int title, @Nullable String details, @DrawableRes int icon,
			@Nullable Event event) {
		String titleStr = _context.getString(title);

		TwoLinesItemModel model = new TwoLinesItemModel(titleStr, details, icon);
		if (event != null) {
			model.addEvent(event);
		}
		items.add(model);
	}

	protected void createItem(@NonNull List<ItemModel> items, @StringRes int title, @DrawableRes int icon, @Nullable Event event) {
		createItem(items, title, null, icon, event);
	}

	/**
	 * Returns the resolved logged_in_as text, a single space, then the name built by getUsername.
	 */
	protected String getLoggedInAs(@NonNull User user) {
		return _context.getString(R.string.logged_in_as) + " " + getUsername(user);
	}

	/**
	 * A DomainUserPrincipal with a non-empty domain yields "domain / name"; for example, domain
	 * "sales" and name "jdoe" give "sales / jdoe". An empty domain gives just the name, and any
	 * other principal uses getName. Both the principal and its domain are dereferenced, so neither
	 * may be null.
	 */
	protected String getUsername(@NonNull User user) {
		Principal principal = user.getPrincipal();
		String username;
		if (principal instanceof DomainUserPrincipal) {
			DomainUserPrincipal domainPrincipal = (DomainUserPrincipal) principal;
			username = domainPrincipal.getDomain().length() > 0 ?
					domainPrincipal.getDomain() + " / " + domainPrincipal.getName() :
					domainPrincipal.getName();
		} else {
			username = principal.getName();
		}

		return username;
	}

}
