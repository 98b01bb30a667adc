/*
 * Builds the account profile entries for the foodservice product, replacing the default factory's
 * list where the `@Product` registration for `commerce/foodservice` applies. Which entries appear
 * depends on whether the current user is logged in. The favorites and orders entries follow, in
 * that order.
 */
package com.pelmeria.foodservice.component.account.factory;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.factory.AccountProfileSectionFactory;
import com.pelmeria.android.component.account.factory.DefaultAccountProfileSectionFactory;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.foodservice.event.OpenFavoritesEvent;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/foodservice", productId = AccountProfileSectionFactory.class)
public class FSAccountProfileSectionFactory extends DefaultAccountProfileSectionFactory {

	@NonNull
	@Override
	protected List<ItemModel> createListItems() {
		ArrayList<ItemModel> items = new ArrayList<ItemModel>();

		App app = App.getInstance();
		User user = app.getCurrentUser();

		// A logged-in user gets logout and possibly addresses, and an anonymous user gets login
		// and possibly registration. The list keeps the order of these calls.
		if (user.isLoggedIn()) {
			createLogoutItemModel(items, user);
			createAddressesItemModelIfNecessary(items, app, user);
		}
		else {
			createLoginItemModel(items);
			createRegistrationItemModelIfNecessary(items, app);
		}

		// Favorites is added whatever the login state, so it always comes after the
		// login-dependent entries. Whether orders is added is left to its helper.
		createFavoritesItemModel(items);
		createOrdersItemModelIfNecessary(items, app, user);
		return items;
	}

	private void createFavoritesItemModel(@NonNull List<ItemModel> items) {
		// Adds an entry with the favorites label and icon that carries a new `OpenFavoritesEvent`.
		createItem(items, R.string.favorites, R.drawable.act_favorite, new OpenFavoritesEvent());
	}
}
