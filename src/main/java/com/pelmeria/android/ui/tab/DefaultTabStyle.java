/*
 * Holds the tint colours a tab uses in its default, pressed and selected states. Assembly fills
 * them from the app theme: default gets the tab bar's contrast colour, and pressed and selected
 * both get its active colour. The setters then change one state at a time.
 */
package com.pelmeria.android.ui.tab;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TabStyle.class, path = "commerce")
public class DefaultTabStyle implements TabStyle, ComponentAssembly {
	/**
	 * All three fields are packed colour ints, not resource ids.
	 */
	@ColorInt private int _defaultTint;
	@ColorInt private int _pressedTint;
	@ColorInt private int _selectedTint;



	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_defaultTint = AppTheme.getTabBarContrastColor();
		_pressedTint = AppTheme.getTabBarActiveColor();
		_selectedTint = AppTheme.getTabBarActiveColor();
	}

	@Override
	public int getDefaultTint() {
		return _defaultTint;
		}

	@Override
	public void setDefaultTint(int defaultTint) {
		_defaultTint = defaultTint;
		}

	@Override
	public int getPressedTint() {
		return _pressedTint;
		}

	@Override
	public void setPressedTint(int pressedTint) {
		_pressedTint = pressedTint;
		}

	@Override
	public int getSelectedTint() {
		return _selectedTint;
		}

	@Override
	public void setSelectedTint(int selectedTint) {
		_selectedTint = selectedTint;
	}
}
