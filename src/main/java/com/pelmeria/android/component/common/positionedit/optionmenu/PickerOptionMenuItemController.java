/*
 * Contract for an option-menu item that acts on a position edited through a quantity picker. init
 * must be called with the position, its quantity and its picker model before the menu is shown.
 * Label, icon and tracking values are set separately and read back when analytics events are
 * built.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public interface PickerOptionMenuItemController extends OptionsMenuController {

	
	/**
	 * In the base implementation the event handler and text model may be null: with no handler,
	 * events are dropped, and with no text model, the position's remark is left unchanged.
	 */
	void init(@NonNull Position position, @NonNull Quantity quantity, @NonNull QuantityPickerModel quantityPickerModel, @Nullable EventHandler eventHandler, @Nullable StringEditTextModel positionTextModel);
	
	
	void setLabelResId(@StringRes int labelResId);

	
	void setIconResId(@StringRes int iconResId);

	
	void setTrackCategory(@NonNull TrackCategory trackCategory);


	void setTrackContext(@NonNull TrackContext trackContext);
	
	
	TrackCategory getTrackCategory();
	

	TrackContext getTrackContext();
}
