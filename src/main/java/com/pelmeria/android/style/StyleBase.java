/*
 * Holds the layout and decoration values a view style carries, in dp. assemble fills them with
 * defaults, and copyFrom takes them from another Style. The background and foreground drawables
 * are derived from three optional colors: background, ripple and selected. Changing any of them
 * through setBackgroundColor, setRippleColor or setSelectedColor rebuilds the drawables via
 * updateRipple, which either wraps them in a RippleDrawable or restores a plain background. From
 * Marshmallow on the ripple sits in the foreground over a color background; below that it replaces
 * the background and carries the background color inside it.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.util.DrawableUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.Objects;

/**
 * Properties shared by all styles
 */
public abstract class StyleBase implements Style {
    /**
     * Defines a value representing no-color
     */
    public static final Integer NO_COLOR = null;

    /**
     * The three colors are boxed so that null (NO_COLOR) can mean unset, which int 0 (a real
     * transparent color) could not express.
     */
    @ColorInt
    private Integer _rippleColor = NO_COLOR;
    @ColorInt
    private Integer _backgroundColor = NO_COLOR;
    @ColorInt
    private Integer _selectedColor = NO_COLOR;
    /**
     * Clip View children
     */
    protected boolean _clipChildren;
    /**
     * Clip View padding
     */
    protected boolean _clipToPadding;
    /**
     * View width
     */
    protected float _width;
    /**
     * View height
     */
    protected float _height;
    /**
     * View min width
     */
    protected float _minWidth;
    /**
     * View min height
     */
    protected float _minHeight;
    /**
     * Linear layout weight
     */
    protected float _weight;
    /**
     * Layout gravity for linear and frame layouts
     */
    protected int _layoutGravity;
    /**
     * Padding top
     */
    protected float _paddingTop;
    /**
     * Padding bottom
     */
    protected float _paddingBottom;
    /**
     * Padding left
     */
    protected float _paddingLeft;
    /**
     * Padding right
     */
    protected float _paddingRight;
    /**
     * Background for the style
     */
    private Drawable _background;
    /**
     * Foreground for the style
     */
    private Drawable _foreground;

    /**
     * Subclasses must call this. The three color fields are not reset here, so they keep whatever
     * values they already held.
     */
    @Override
    @CallSuper
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _clipChildren = true;
        _clipToPadding = true;
        // WRAP_CONTENT is negative (-2), which the layout_width and layout_height bindings pass
        // through without dp conversion.
        _width = ViewGroup.LayoutParams.WRAP_CONTENT;
        _height = ViewGroup.LayoutParams.WRAP_CONTENT;
        _minWidth = 0;
        _minHeight = 0;
        _weight = 0;
        // NO_GRAVITY is 0, which the layout_gravity binding turns into -1 on LinearLayout params.
        _layoutGravity = Gravity.NO_GRAVITY;
        _paddingTop = 0;
        _paddingBottom = 0;
        _paddingLeft = 0;
        _paddingRight = 0;
        _background = null;
        _foreground = null;
    }

    @Override
    public void copyFrom(@NonNull Style source) {
        // Copy style properties
        _clipChildren = source.getClipChildren();
        _clipToPadding = source.getClipToPadding();
        _width = source.getWidth();
        _height = source.getHeight();
        _minWidth = source.getMinWidth();
        _minHeight = source.getMinHeight();
        _weight = source.getWeight();
        _layoutGravity = source.getLayoutGravity();
        _paddingTop = source.getPaddingTop();
        _paddingBottom = source.getPaddingBottom();
        _paddingLeft = source.getPaddingLeft();
        _paddingRight = source.getPaddingRight();
        // Drawables go through DrawableUtil.mutableDrawable rather than being assigned by
        // reference.
        _background = DrawableUtil.mutableDrawable(source.getBackground());
        _foreground = DrawableUtil.mutableDrawable(source.getForeground());
        // Only StyleBase exposes the colors. From another Style implementation they keep their
        // current values, and only the drawables copied above carry over the source's look.
        if (source instanceof StyleBase) {
            StyleBase style = (StyleBase) source;

            // copy base style properties
            _rippleColor = style._rippleColor;
            _backgroundColor = style._backgroundColor;
            _selectedColor = style._selectedColor;
        }
    }

    @Override
    public void setClipChildren(boolean value) {
        _clipChildren = value;
    }

    @Override
    public void setClipToPadding(boolean value) {
        _clipToPadding = value;
    }

    @Override
    public void setWidth(float width) {
        _width = width;
    }

    @Override
    public void setHeight(float height) {
        _height = height;
    }

    @Override
    public void setMinWidth(float minWidth) {
        _minWidth = minWidth;
    }

    @Override
    public void setMinHeight(float minHeight) {
        _minHeight = minHeight;
    }

    @Override
    public void setWeight(float weight) {
        _weight = weight;
    }

    @Override
    public void setLayoutGravity(int gravity) {
        _layoutGravity = gravity;
    }

    @Override
    public void setPadding(@NonNull Padding padding) {
        _paddingLeft = padding.left;
        _paddingTop = padding.top;
        _paddingBottom = padding.bottom;
        _paddingRight = padding.right;
    }

    @Override
    public void setPaddingTop(float paddingTop) {
        _paddingTop = paddingTop;
    }

    @Override
    public void setPaddingBottom(float paddingBottom) {
        _paddingBottom = paddingBottom;
    }

    @Override
    public void setPaddingLeft(float paddingLeft) {
        _paddingLeft = paddingLeft;
    }

    @Override
    public void setPaddingRight(float paddingRight) {
        _paddingRight = paddingRight;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // The background color is cleared, so on API 23+ later ripple rebuilds leave this drawable
        // in place. Below that, a rebuild swaps it for the ripple.
        _backgroundColor = NO_COLOR;
        _background = drawable;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Setting the same color again skips the rebuild. A new color drops any background
        // drawable, then updateRipple either builds a ripple or, with no ripple color, recreates a
        // plain background.
        if (!Objects.equals(_backgroundColor, color)) {
            _backgroundColor = color;
            // With a transparent color and a ripple on API 23+, updateRipple never assigns a
            // background, so this null is what removes the old drawable.
            _background = null;
            updateRipple();
        }
    }

    /**
     * Sets the selected color
     *
     * @param color the selected color
     */
    @Override
    public void setSelectedColor(@ColorInt Integer color) {
        // null clears the selected color. The rebuild only builds a ripple when a ripple color is
        // set; otherwise it clears the foreground.
        if (!Objects.equals(_selectedColor, color)) {
            _selectedColor = color;
            updateRipple();
        }
    }

    @Override
    public void setBackgroundResourceId(@DrawableRes int resourceId) {
        _backgroundColor = NO_COLOR;
        // The drawable is loaded from the application's resources without a theme, and the ripple
        // is not rebuilt here.
        _background = App.getInstance().getResources().getDrawable(resourceId);
    }

    @Override
    public void setForegroundDrawable(@Nullable Drawable drawable) {
        // Each explicit foreground setter drops the ripple color. A later setBackgroundColor or
        // setSelectedColor change then runs removeRippleEffect, which nulls this foreground.
        _rippleColor = NO_COLOR;
        _foreground = drawable;
    }

    @Override
    public void setForegroundColor(int color) {
        _rippleColor = NO_COLOR;
        _foreground = new ColorDrawable(color);
    }

    @Override
    public void setForegroundResourceId(int resourceId) {
        _rippleColor = NO_COLOR;
        _foreground = App.getInstance().getResources().getDrawable(resourceId);
    }

    @Override
    public void setRippleColor(@ColorInt int color) {
        // This and the foreground setters are the only places that change the ripple color.
        // Passing 0 (transparent) stores it but counts as no ripple, so the effect is removed.
        if (!Objects.equals(_rippleColor, color)) {
            _rippleColor = color;
            updateRipple();
        }
    }

    @Override
    public boolean getClipChildren() {
        return _clipChildren;
    }

    @Override
    public boolean getClipToPadding() {
        return _clipToPadding;
    }

    @Override
    public float getWidth() {
        return _width;
    }

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public float getMinWidth() {
        return _minWidth;
    }

    @Override
    public float getMinHeight() {
        return _minHeight;
    }

    @Override
    public float getWeight() {
        return _weight;
    }

    @Override
    public int getLayoutGravity() {
        return _layoutGravity;
    }

    @Override
    public float getPaddingTop() {
        return _paddingTop;
    }

    @Override
    public float getPaddingBottom() {
        return _paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return _paddingLeft;
    }

    @Override
    public float getPaddingRight() {
        return _paddingRight;
    }

    @Override
    @Nullable
    public Drawable getBackground() {
        return _background;
    }

    @Override
    @Nullable
    public Drawable getForeground() {
        return _foreground;
    }

    private boolean hasForegroundProperty() {
        // API 23 and up.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void updateRipple() {
        // Both null and transparent count as no ripple color and take the removal path.
        if (isColor(_rippleColor)) {
            addRippleEffect(_rippleColor, _backgroundColor);
        } else {
            removeRippleEffect();
        }
    }

    private void addRippleEffect(int rippleColor, @Nullable Integer backgroundColor) {
        // On API 23+ a colored background becomes a plain ColorDrawable, and the ripple content is
        // a selected-state list only when a selected color exists. On older APIs the content also
        // carries the background color, because the ripple replaces the background. With no
        // background color, the content holds only the selected states or is null.
        boolean isColored = isColor(backgroundColor);

        Drawable content = null;

        if (isColored) {
            if (hasForegroundProperty()) {
                _background = new ColorDrawable(backgroundColor);
                // use ripple effect for selected state
                if (isColor(_selectedColor)) {
                    content = createRippleContent(null);
                }
            } else {
                // use background color as base for ripple effect
                content = createRippleContent(backgroundColor);
            }
        } else {
            // use ripple effect for selected state
            content = createRippleContent(null);
        }
        // The rectangular mask bounds the ripple to the drawable's area, even when the content is
        // null.
        ShapeDrawable mask = new ShapeDrawable(new RectShape());
        setForegroundIfSupportedOtherwiseBackground(new RippleDrawable(getRippleColorStateList(rippleColor), content, mask));
    }

    private void removeRippleEffect() {
        // remove ripple effect
        _foreground = null;

        // remove ripple effect from background
        if (!Objects.equals(_backgroundColor, NO_COLOR)) {
            // Transparent yields no background rather than a transparent ColorDrawable. A null
            // color, tested just above, leaves whatever background drawable is set.
            if (_backgroundColor == Color.TRANSPARENT) {
                _background = null;
            } else {
                // A fresh drawable also replaces a ripple that an older API had placed in the
                // background.
                _background = new ColorDrawable(_backgroundColor);
            }
        }
    }

    private ColorStateList getRippleColorStateList(int rippleColor) {
        // One empty state set matches every state, so the ripple uses a single color whether the
        // view is pressed, focused or selected.
        return new ColorStateList(
                new int[][]{new int[0]},
                new int[]{rippleColor});
    }

    /**
     * Only Marshmallow and higher support a ripple animation on the foreground
     */
    private void setForegroundIfSupportedOtherwiseBackground(Drawable ripple) {
        if (hasForegroundProperty()) {
            _foreground = ripple;
        } else {
            _background = ripple;
        }
    }

    private boolean isColor(@Nullable Integer color) {
        // Null and transparent both count as no color. For example, isColor(0) is false and
        // isColor(0xFF000000) is true.
        return (color != null
                && !Objects.equals(color, NO_COLOR)
                && !Objects.equals(color, Color.TRANSPARENT));
    }

    @Nullable
    private Drawable createRippleContent(@Nullable Integer baseColor) {
        Drawable content = null;
        // The selected and activated states show the selected color. The empty state set is added
        // last as the fallback, because StateListDrawable uses the first entry that matches.
        if (isColor(_selectedColor)) {
            // create state list drawable with selected color
            Drawable selectedDrawable = new ColorDrawable(_selectedColor);
            StateListDrawable contentDrawable = new StateListDrawable();
            content = contentDrawable;
            contentDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            contentDrawable.addState(new int[]{android.R.attr.state_activated}, selectedDrawable);
            if (isColor(baseColor)) {
                contentDrawable.addState(new int[0], new ColorDrawable(baseColor));
            }
        } else if (isColor(baseColor)) {
            // Without a selected color the content is just the base color, or null when there is
            // none.
            content = new ColorDrawable(baseColor);
        }
        return content;
    }
}
