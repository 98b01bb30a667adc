package com.pelmeria.android.style;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ComponentAssembly;

/**
 * Basic style interface
 */
public interface Style extends ComponentAssembly {
    /**
     * Copy all properties from the given source into this one
     *
     * @param source the style to copy from
     */
    void copyFrom(@NonNull Style source);

    /**
     * Defines whether the children of views are clipped.
     *
     * @return bool
     */
    boolean getClipChildren();

    /**
     * The setters follow the getter's units; dp values are scaled only when they are bound to a
     * view.
     */
    void setClipChildren(boolean value);

    /**
     * Defines the clip to padding area of views.
     *
     * @return bool
     */
    boolean getClipToPadding();

    void setClipToPadding(boolean value);

    /**
     * Get the view width
     *
     * @return width in dp
     */
    @Dp
    float getWidth();

    /**
     * Negative widths stand for the ViewGroup.LayoutParams constants (MATCH_PARENT, WRAP_CONTENT),
     * not for dp sizes.
     */
    void setWidth(@Dp float width);

    /**
     * MinWidth of the view
     *
     * @return minWidth in dp
     */
    @Dp
    float getMinWidth();

    void setMinWidth(@Dp float minWidth);

    /**
     * Get the view height
     *
     * @return height in dp
     */
    @Dp
    float getHeight();

    /**
     * As with the width, -1 and -2 are layout constants; any other value is in dp.
     */
    void setHeight(@Dp float height);

    /**
     * MinHeight of the view
     *
     * @return minHeight in dp
     */
    @Dp
    float getMinHeight();

    void setMinHeight(@Dp float minHeight);

    /**
     * Get the view weight
     *
     * @return weight
     */
    float getWeight();

    void setWeight(@Dp float weight);

    /**
     * Get the layout gravity
     *
     * @return gravity
     */
    int getLayoutGravity();

    /**
     * Gravity constants apply only when the view sits in a LinearLayout or FrameLayout; 0 means no
     * gravity.
     */
    void setLayoutGravity(int gravity);

    /**
     * Gets the top padding
     *
     * @return top padding
     */
    @Dp
    float getPaddingTop();

    /**
     * Setting one side leaves the other three as they are.
     */
    void setPaddingTop(@Dp float paddingTop);

    /**
     * Gets the bottom padding
     *
     * @return bottom padding
     */
    @Dp
    float getPaddingBottom();

    void setPaddingBottom(@Dp float paddingBottom);

    /**
     * Gets the left padding
     *
     * @return left padding
     */
    @Dp
    float getPaddingLeft();

    void setPaddingLeft(@Dp float paddingLeft);

    /**
     * Gets the right padding
     *
     * @return right padding
     */
    @Dp
    float getPaddingRight();

    /**
     * setPadding(Padding) replaces all four sides at once.
     */
    void setPaddingRight(@Dp float paddingRight);

    /**
     * Sets the padding
     *
     * @param padding the padding
     */
    void setPadding(@NonNull Padding padding);

    /**
     * Gets the background drawable of the cell
     *
     * @return the background drawable
     */
    @Nullable
    Drawable getBackground();

    /**
     * Sets the background drawable of the cell
     *
     * @param drawable the background drawable
     */
    void setBackgroundDrawable(@Nullable Drawable drawable);

    /**
     * Sets the background color of the cell
     *
     * @param color the background color
     */
    void setBackgroundColor(@ColorInt int color);

    /**
     * Sets the resource id of the background drawable
     *
     * @param resourceId resource id
     */
    void setBackgroundResourceId(@DrawableRes int resourceId);

    /**
     * Gets the foreground drawable of the cell
     *
     * @return the foreground drawable
     */
    @Nullable
    Drawable getForeground();

    /**
     * Sets the foreground drawable of the cell
     *
     * @param drawable The foreground drawable
     */
    void setForegroundDrawable(@Nullable Drawable drawable);

    /**
     * Sets the foreground color
     *
     * @param color the foreground color
     */
    void setForegroundColor(@ColorInt int color);

    /**
     * Sets the resource id of the foreground drawable
     *
     * @param resourceId the resource id
     */
    void setForegroundResourceId(@DrawableRes int resourceId);

    /**
     * Sets the ripple color
     *
     * @param color the ripple color
     */
    void setRippleColor(@ColorInt int color);

    /**
     * Sets the selected color
     *
     * @param color the selected color
     */
    void setSelectedColor(@ColorInt Integer color);
}
