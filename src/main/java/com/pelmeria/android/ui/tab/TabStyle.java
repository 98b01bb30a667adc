/*
 * Product id for the three tints of a tab icon. Each tint is a packed ARGB colour int with its own
 * getter and setter.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Tints of a tab icon when idle, pressed and selected.
 */
@ProductId
public interface TabStyle {

	@ColorInt int getDefaultTint();

	void setDefaultTint(@ColorInt int defaultTint);

	@ColorInt int getPressedTint();

	void setPressedTint(@ColorInt int pressedTint);

	@ColorInt int getSelectedTint();

	void setSelectedTint(@ColorInt int selectedTint);
}
