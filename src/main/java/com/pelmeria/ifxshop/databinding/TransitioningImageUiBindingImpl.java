/*
 * Applies a nullable ImageStyle to a container and its two image views. setStyle stores the style,
 * marks bit 0 and requests a rebind; executeBindings takes and clears the flags under the lock,
 * reads every style property once, and writes layout, padding, background, foreground, corner,
 * border and max-size values to the container, then scale type and tint to each image.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class TransitioningImageUiBindingImpl extends TransitioningImageUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0 (0x1L): style changed, bit 1 (0x2L): everything invalidated
    private long mDirtyFlags = -1L;
    public TransitioningImageUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 3 bound views: the container at index 0 and the two images at 1 and 2, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransitioningImageUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.common.widget.frame.RoundedFrameLayout) bindings[0]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            );
        // Clears the lookup tags mapBindings relied on, on all three views.
        this.container.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);

        setRootTag(root);
        // Guarantees a first pass, applying defaults when no style is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning is enough because any bit inside mask 0x3 triggers the same full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.style is handled; other ids return false. A value that is not an ImageStyle
        // throws ClassCastException at the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle Style) {
        // Stored before the flag is set so the scheduled pass reads it; null makes the pass apply
        // zero and null values.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (0 local fields), so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: a setStyle arriving mid-pass sets fresh bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleWidth = 0f;
        float styleCornerRadius = 0f;
        // Read once so the whole pass works from one style even if mStyle changes meanwhile.
        com.pelmeria.android.ui.image.ImageStyle Style = mStyle;
        int styleBorderColor = 0;
        float styleHeight = 0f;
        float styleMaxHeight = 0f;
        float stylePaddingTop = 0f;
        float styleMaxWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        android.content.res.ColorStateList styleTint = null;
        android.widget.ImageView.ScaleType styleScaleType = null;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleWeight = 0f;
        float styleMinWidth = 0f;
        float styleMinHeight = 0f;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the defaults stay, e.g. corner radius 0, border colour 0, tint
                // and scale type null, and are still applied below apart from the null-guarded
                // scale type.
                if (Style != null) {
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.cornerRadius
                    styleCornerRadius = Style.getCornerRadius();
                    // read style.borderColor
                    styleBorderColor = Style.getBorderColor();
                    // read style.height
                    styleHeight = Style.getHeight();
                    // read style.maxHeight
                    styleMaxHeight = Style.getMaxHeight();
                    // read style.PaddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.maxWidth
                    styleMaxWidth = Style.getMaxWidth();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.PaddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.PaddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.tint
                    styleTint = Style.getTint();
                    // read style.scaleType
                    styleScaleType = Style.getScaleType();
                    // read style.PaddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.weight
                    styleWeight = Style.getWeight();
                    // read style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.container, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.container, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.container, styleLayoutGravity);
                com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.container, styleWeight);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, styleBackground);
                // Not version-gated here, since FrameLayout has offered setForeground at every API
                // level.
                this.container.setForeground(styleForeground);
                com.pelmeria.android.style.CustomBindings.setMinHeight(this.container, styleMinHeight);
                com.pelmeria.android.style.CustomBindings.setMinWidth(this.container, styleMinWidth);
                // Corner radius and border colour go through RoundedFrameLayoutBindings, while max
                // height and width go through MaxSizeFrameLayoutBindings, all on the same
                // container.
                com.pelmeria.android.style.bindings.RoundedFrameLayoutBindings.setCornerRadius(this.container, styleCornerRadius);
                com.pelmeria.android.style.bindings.RoundedFrameLayoutBindings.setBorderColor(this.container, styleBorderColor);
                com.pelmeria.android.style.bindings.MaxSizeFrameLayoutBindings.setMaxHeight(this.container, styleMaxHeight);
                com.pelmeria.android.style.bindings.MaxSizeFrameLayoutBindings.setMaxWidth(this.container, styleMaxWidth);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.container, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.container, stylePaddingTop);
                // ImageView.setScaleType throws NullPointerException on null, so a missing scale
                // type leaves each image's current one; tint, in contrast, is passed on even when
                // null.
                if (styleScaleType != null) {
                    this.imageOne.setScaleType(styleScaleType);
                }
                com.pelmeria.android.style.CustomBindings.setImageViewTint(this.imageOne, styleTint);
                if (styleScaleType != null) {
                    this.imageTwo.setScaleType(styleScaleType);
                }
                com.pelmeria.android.style.CustomBindings.setImageViewTint(this.imageTwo, styleTint);
            }
    }
}
