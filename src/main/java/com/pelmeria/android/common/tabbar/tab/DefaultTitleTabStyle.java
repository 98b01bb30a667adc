/*
 * Text style for title tabs that starts from the factory's general TextStyle and overrides its
 * layout and look: centred, full width, bold sans-serif, all caps, size 13. The colour is a
 * ColorStateList built from a base colour and a 60%-opacity variant that is shown while the tab is
 * pressed.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TitleTabStyle.class, path = "commerce")
public class DefaultTitleTabStyle extends TextStyleBase
	implements TitleTabStyle {


	/**
	 * ColorStateList uses the first spec that matches, so the pressed spec must come first; the
	 * empty spec matches every state and acts as the fallback.
	 */
	private static final int[][] STATES = {
		new int[]{android.R.attr.state_pressed},
		new int[]{},
	};

	@Override public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		super.assemble(factory, context);

		TextStyle textStyle = factory.create(TextStyle.class);
		// Copies the base text style first so the setters below override only the attributes they
		// name.
		copyFrom(textStyle);

		setGravity(Gravity.CENTER);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setTextColorStateList(createTextColor());
		setTextAllCaps(true);
		setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
		setTextSize(13);
	}

	/**
	 * Subclasses can override this to change the base colour; the pressed colour is always derived
	 * from whatever it returns.
	 */
	@ColorInt
	protected int getNormalTextColor() {
		return AppTheme.getToolbarTitleColor();
	}

	private ColorStateList createTextColor() {
		int normalTextColor = getNormalTextColor();
		// Alpha 153 out of 255 is 60% opacity; for example, opaque white 0xFFFFFFFF becomes
		// 0x99FFFFFF.
		int pressedColor = ColorUtils.setAlphaComponent(normalTextColor, 153);

		// Order must match STATES: index 0 is pressed, index 1 is the default.
		int[] colors = new int[] {
			pressedColor,
			normalTextColor,
		};

		return new ColorStateList(STATES, colors);
	}

}
