/*
 * Single-drawable state list that tints its image with the color a ColorStateList gives for each
 * new state. The image is registered under an empty state set, which matches every state.
 * onStateChange applies the matching color through an SRC_IN filter.
 */
package com.pelmeria.android.common.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

public class TintableStateListDrawable extends StateListDrawable {

	private static final boolean LOG_DEBUG = false;

	private ColorStateList _colors;

	public TintableStateListDrawable(Context context, int mainDrawable, ColorStateList colors) {
		if (colors == null) {
			throw new IllegalArgumentException("Colors must not be null");
		}
		_colors = colors;
		Drawable main = ContextCompat.getDrawable(context, mainDrawable);

		addState(new int[]{}, main);
	}

	/*
	 * @see android.graphics.drawable.StateListDrawable#onStateChange(int[])
	 */
	@Override
	protected boolean onStateChange(int[] stateSet) {
		if (_colors != null) {
			// A state the list does not cover yields 0, which is transparent, and SRC_IN then
			// hides the image entirely.
			int color = _colors.getColorForState(stateSet, 0);
			setColorFilter(color, PorterDuff.Mode.SRC_IN);
		}
		return super.onStateChange(stateSet);
	}
}
