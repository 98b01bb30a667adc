/*
 * Holds image settings on top of the shared StyleBase fields: size limits, scale type, tint,
 * corner radius and border color. assemble sets the defaults, the setters change single values,
 * and copyFrom takes them from another ImageStyle. A tint can be given as one color, a color
 * resource or a full ColorStateList, and all three write the same field, so the last call wins.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageStyle.class)
public class DefaultImageStyle extends StyleBase implements ImageStyle {

    /**
     * Used only by setTintColorResourceId to resolve color resources, so it must be injected
     * before that call.
     */
    @Inject
    private Context _context;

    private float _maxWidth;
    private float _maxHeight;
    private ImageView.ScaleType _scaleType;
    private ColorStateList _tint;
    private float _cornerRadius;
    @ColorInt
    private int _borderColor;

    /**
     * One empty state set matches every view state, so a list built with it shows the same color
     * in all states.
     */
    private static final int[][] SINGLE_COLOR_STATES = new int[][] {new int[] {}};

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        super.assemble(componentFactory, context);

        // Float.MAX_VALUE leaves the size unbounded until a caller sets a limit.
        _maxWidth = Float.MAX_VALUE;
        _maxHeight = Float.MAX_VALUE;
        _scaleType = ImageView.ScaleType.FIT_CENTER;
        setTint(NO_TINT);
        _cornerRadius = 0;
        _borderColor = 0;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        _scaleType = scaleType;
    }

    @Override
    public void setTint(@ColorInt int tint) {
        // NO_TINT is 0, which is also the int for fully transparent black, so that color clears
        // the tint here instead of setting it; a ColorStateList passed to setTintColorStateList
        // can carry it.
        if (tint == NO_TINT) {
            _tint = null;
        }
        else {
            // For example, setTint(0xFFFF0000) yields a list with one state set and one opaque red
            // color, used for every state.
            _tint = new ColorStateList(SINGLE_COLOR_STATES, new int[] {tint});
        }
    }

    @Override
    public void setTintColorResourceId(@ColorRes int colorResourceId) {
        _tint = ContextCompat.getColorStateList(_context, colorResourceId);
    }

    @Override
    public void setTintColorStateList(@Nullable ColorStateList colorStateList) {
        _tint = colorStateList;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        _cornerRadius = cornerRadius;
    }

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        _borderColor = borderColor;
    }

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return _scaleType;
    }

    @Nullable
    @Override
    public ColorStateList getTint() {
        return _tint;
    }

    @Override
    public float getCornerRadius() {
        return _cornerRadius;
    }

    @ColorInt
    @Override
    public int getBorderColor() {
        return _borderColor;
    }

    @Override
    public void copyFrom(@NonNull Style other) {
        super.copyFrom(other);

        // Base fields are copied from any Style, but the image fields only when the other style is
        // an ImageStyle; otherwise they keep their current values.
        if (other instanceof ImageStyle) {
            ImageStyle style = (ImageStyle)other;
            _maxWidth = style.getMaxWidth();
            _maxHeight = style.getMaxHeight();
            _scaleType = style.getScaleType();
            _tint = style.getTint();
            _cornerRadius = style.getCornerRadius();
            _borderColor = style.getBorderColor();
        }
    }
}
