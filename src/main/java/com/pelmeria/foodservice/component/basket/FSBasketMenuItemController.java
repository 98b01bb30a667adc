/*
 * Keeps the count badge on a toolbar menu item in step with the basket. The constructor registers
 * the controller as a basket list observer, and each update or unavailability callback redraws the
 * badge on the item's action view.
 */
package com.pelmeria.foodservice.component.basket;

import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.foodservice.lib.R;

public class FSBasketMenuItemController implements ListObserver {

	private MenuItem _menuItem;

	public FSBasketMenuItemController(@NonNull MenuItem item) {
		_menuItem = item;

		App.getInstance().getBasket().addObserver(this, true);
	}

	@Override
	public void onListUnavailable(byte[] listId, int state, int error) {
		// An unavailable basket is shown like an empty one, so the badge is hidden.
		updateQuantity(0);
	}

	@Override
	public void onListUpdated(@NonNull PositionList positions) {
		// The badge shows the number of positions in the list.
		updateQuantity(positions.getPositions().size());
	}

	private void updateQuantity(int quantity) {
		View actionView = _menuItem.getActionView();
		TextView tv = (TextView) actionView.findViewById(R.id.badge_count);
		if (quantity > 0) {
			final String str;
			final int textSize;
			// Counts above 99 are capped so the badge stays small: 150 positions shows "99+" at
			// size 9, while 5 shows "5" at size 12.
			if (quantity > 99) {
				textSize = 9;
				str = "99+";
			} else {
				textSize = 12;
				str = String.valueOf(quantity);
			}
			tv.setTextSize(textSize);
			tv.setText(str);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}
}
