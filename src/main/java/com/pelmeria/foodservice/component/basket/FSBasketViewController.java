/*
 * Foodservice basket screen built on the default basket controller. It adds the title, a bottom
 * bar from `FSBasketToolBar`, an "empty basket" header row in the position list, and a checkout
 * menu item. `updateMenuItems` keeps the checkout item's enabled state and the header's presence
 * in line with the basket count. Delete presses on the bar lead to `emptyBasketWithConfirmation`.
 */
package com.pelmeria.foodservice.component.basket;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.component.basket.DefaultBasketViewController;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = BasketViewController.class)
public class FSBasketViewController extends DefaultBasketViewController implements FSBasketToolBar.Callback {

	private static final boolean	LOG_DEBUG = false;

	/**
	 * Empty-state header row; it stays null until `onCreateView`, and `updateMenuItems` skips
	 * header handling while it is null.
	 */
	private View 					_basketEmptyView;
	private FSBasketToolBar 			_toolbar;

	@Override
	public String getTitle() {
		return getContext().getString(R.string.basket);
	}

	@Override
	public View onCreateBottomBar(LayoutInflater inflater) {
		// Passes itself as the callback so delete presses reach `onDeleteButtonClicked`.
		_toolbar = new FSBasketToolBar(getContext(), this);
		return _toolbar.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);
		_basketEmptyView = getBasketEmptyView(inflater);
		// The header is added on creation whatever the basket holds; `updateMenuItems` removes it
		// once the basket has items.
		_positionListView.addHeaderView(_basketEmptyView);
		return view;
	}

	@Override
	public void onDeleteButtonClicked() {
		emptyBasketWithConfirmation();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_CHECKOUT:
			startCheckout();
			break;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		_checkoutMenuItem = menu.add(Menu.NONE, MENU_CHECKOUT, 0, R.string.basket_checkout_button);
		_checkoutMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_IF_ROOM);
		updateMenuItems();
		return true;
	}

	@Override
	protected void updateMenuItems() {
		boolean empty = (getApp().getBasket().count() == 0);
		if (_checkoutMenuItem != null) {
			_checkoutMenuItem.setEnabled(!empty);
		}

		if (_basketEmptyView != null) {
			// The header count stands in for "empty view present", so this relies on the empty
			// view being the list's only header. An empty basket with 0 headers adds it, and 2
			// items with 1 header removes it. Any other combination changes nothing, so repeated
			// calls don't add it twice.
			int headerCount = _positionListView.getHeaderViewsCount();
			if (empty && headerCount == 0) {
				_positionListView.addHeaderView(_basketEmptyView);
			} else if (!empty && headerCount > 0) {
				_positionListView.removeHeaderView(_basketEmptyView);
			}
		}
	}

	private View getBasketEmptyView(LayoutInflater inflater) {
		// Reuses the simple list row layout with its text centred, inflated without a parent.
		View emptyView = inflater.inflate(R.layout.list_item_simple, null);
		TextView textView = (TextView) emptyView.findViewById(R.id.text1);
		textView.setText(R.string.basket_is_empty);
		textView.setGravity(Gravity.CENTER);
		return emptyView;
	}
}
