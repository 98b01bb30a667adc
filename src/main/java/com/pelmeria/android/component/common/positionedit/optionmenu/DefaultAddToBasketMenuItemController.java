/*
 * Menu action that copies the edited position into the basket and then fires a
 * PositionAddedToBasketEvent. It is registered under the commerce path as the
 * AddToBasketMenuItemController product. The base class calls applyWith only after the quantity
 * has been written and validated.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AddToBasketMenuItemController.class)
public class DefaultAddToBasketMenuItemController extends PickerOptionMenuItemControllerBase implements AddToBasketMenuItemController {

	
	public DefaultAddToBasketMenuItemController() {
		// Item id 101 keeps its selection apart from the save item's 102 in the same menu.
		super(101, R.string.add);
	}
	
	
	@Override
	public void applyWith(@NonNull Position position) {
		ListUtil.copyToBasket(position);
		fireEvent(new PositionAddedToBasketEvent(position));
	}

	
	@Override
	public boolean isItemEnabled(int quantity, @NonNull Role role) {
		// Enabled only for a positive quantity and a role allowed to update the basket, so the
		// zero-quantity delete path in the base class is never reached from this item.
		return quantity > 0 && role.hasPermission(Permission.UPDATE_BASKET);
	}


	@Override
	@Nullable
	protected TrackAction getTrackActionForQuantity(int quantity) {
		// Every quantity is tracked as an export, never as a removal.
		return DefaultTrackAction.ExportToBasket;
	}
}
