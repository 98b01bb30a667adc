/*
 * Menu action that saves the edited position and then fires a PositionEditedEvent, registered
 * under the commerce path as the SavePositionMenuItemController product. Whether it is enabled
 * depends on the quantity, the picker's delete capability and whether the role may edit this
 * position.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SavePositionMenuItemController.class)
public class DefaultSavePositionMenuItemController extends PickerOptionMenuItemControllerBase implements SavePositionMenuItemController {

	
	public DefaultSavePositionMenuItemController() {
		super(102, R.string.save);
	}
	
	
	@Override
	public void applyWith(@NonNull Position position) {
		position.savePosition();
		fireEvent(new PositionEditedEvent(position));
	}
	
	
	@Override
	public boolean isItemEnabled(int quantity, @NonNull Role role) {
		// When the picker allows deletion, zero is accepted because the base class turns a zero
		// quantity into a delete event instead of saving; otherwise at least 1 is required.
		boolean isQuantityValid = getQuantityPickerModel().canDelete() ? quantity >= 0 : quantity > 0;
		return isQuantityValid && isPositionEditable(role);
	}
	
	
	@Nullable
	@Override
	protected TrackAction getTrackActionForQuantity(int quantity) {
		// Zero is tracked as a removal, matching the delete path the base class takes for zero.
		if (quantity == 0) {
			return DefaultTrackAction.PositionRemove;
		}
		return DefaultTrackAction.PositionQuantityEdit;
	}
	
	
	private boolean isPositionEditable(@NonNull Role role) {
		// Read-only positions are never editable. Otherwise, positions already in the basket are
		// editable by any role, and other positions need basket-update permission.
		return !getPosition().isReadOnly() && (isBasketPosition() || role.hasPermission(Permission.UPDATE_BASKET));
	}
}
