/*
 * Product-id contract for the header's background, set from a color, a drawable resource or a
 * drawable, with the last setter winning.
 */
package com.pelmeria.android.component.common.picker.header;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerHeaderStyle {

	@Nullable
	Drawable getBackground();
	void setBackgroundColor(@ColorInt int color);
	void setBackgroundResourceId(@DrawableRes int resourceId);
	/**
	 * Null is accepted and is returned later by getBackground.
	 */
	void setBackgroundDrawable(@Nullable Drawable background);

}
