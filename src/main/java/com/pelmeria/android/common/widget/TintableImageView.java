/*
 * Applies a color filter picked from a ColorStateList by the view's current drawable state, and
 * picks it again every time that state changes, for example when the view is pressed or disabled.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view whose color filter follows a color state list, so for example a disabled button is
 * drawn in the list's disabled color.
 */
public class TintableImageView extends AppCompatImageView {

    /**
     * Stays null until a list is given, and no filter is applied while it is null.
     */
    private ColorStateList _tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Overloads the inherited int setColorFilter. It stores the list and applies the color for the
     * current state right away, without waiting for the next state change.
     */
    public void setColorFilter(ColorStateList tint) {
        _tint = tint;
        updateTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the framework has updated the state, so getDrawableState already holds the
        // new flags.
        updateTint();
    }

    private void updateTint() {
        // Called from the super constructor too, before a tint can be set.
        if (_tint != null) {
            // Calls the inherited int overload, not this class's overload, so this does not
            // recurse. States the list does not name fall back to its default color.
            setColorFilter(_tint.getColorForState(getDrawableState(), _tint.getDefaultColor()));
        }
    }
}
