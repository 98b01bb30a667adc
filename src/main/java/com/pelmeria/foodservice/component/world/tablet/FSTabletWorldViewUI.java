/*
 * Defines what the tablet world view controller needs from its view: styling the list, appending
 * one department UI and clearing all of them.
 */
package com.pelmeria.foodservice.component.world.tablet;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSTabletWorldViewUI extends ComponentUI {

	void applyStyle(@NonNull final LinearLayoutStyle style);

	void addPromotionUI(ComponentUI componentUI);

	/**
	 * Called before a rebuild so that appended blocks do not pile up.
	 */
	void removePromotionUIs();
}
