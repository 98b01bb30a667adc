/*
 * Holds the header background as one Drawable, which any of the three setters replaces, and
 * defaults it to white when assembled.
 */
package com.pelmeria.android.component.common.picker.header;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerHeaderStyle.class)
public class DefaultQuantityPickerHeaderStyle implements QuantityPickerHeaderStyle, ComponentAssembly {

	private Drawable _background;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		// After assembly getBackground is non-null until setBackgroundDrawable(null) is called.
		setBackgroundColor(Color.WHITE);
	}

	@Override
	public void setBackgroundColor(@ColorInt int color) {
		// Each call creates a new ColorDrawable, so earlier drawables are dropped and not shared.
		_background = new ColorDrawable(color);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		_background = background;
	}

	@Override
	public void setBackgroundResourceId(@DrawableRes int resourceId) {
		// Loads the drawable through the application's resources at call time.
		_background = App.getInstance().getResources().getDrawable(resourceId);
	}

	@Nullable
	@Override
	public Drawable getBackground() {
		// Can be null before assemble or after a null drawable is set.
		return _background;
	}
}
