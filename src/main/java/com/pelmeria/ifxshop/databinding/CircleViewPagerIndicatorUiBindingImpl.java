/*
 * Applies a CircleViewPagerIndicatorStyle to the single CirclePageIndicator view of its layout.
 * setStyle stores the style, marks it dirty and asks for a rebind, and executeBindings later
 * copies every style property onto the indicator. Sizing and padding go through CustomBindings
 * helpers, while colours and radius go through the indicator's own setters. A long bit mask
 * guarded by the instance lock records pending work: bit 0x1 means a new style and bit 0x2 means a
 * full invalidation.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class CircleViewPagerIndicatorUiBindingImpl extends CircleViewPagerIndicatorUiBinding  {

    /**
     * Null tables tell mapBindings there are no included layouts and no id-only views to collect,
     * so only the tagged indicator ends up in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1L with all bits set, so the first executeBindings applies the style even before
     * setStyle is called; after a pass runs it drops to 0.
     */
    private long mDirtyFlags = -1L;
    public CircleViewPagerIndicatorUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array for the single tagged view, which the private
        // constructor reads at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Clearing the indicator's tag removes the marker mapBindings used to find it; setRootTag then
     * ties the root to this binding, and invalidateAll schedules the first pass.
     */
    private CircleViewPagerIndicatorUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator) bindings[0]
            );
        this.circleIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 2 sets only the full-invalidation bit, which the 0x3 test
            // in executeBindings still accepts.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setStyle and executeBindings use, so a flag set on
        // another thread is seen; any nonzero mask means a pass is due.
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
        // Only the style variable is known, so any other id returns false and leaves the binding
        // unchanged; a value of the wrong type fails the cast with ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle Style) {
        // The field is written before the lock is taken, and executeBindings uses whichever style
        // is stored when it runs, so two quick calls before a pass apply only the last style.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding see the new style; requestRebind
        // then schedules executeBindings rather than running it here.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super constructor got a local field count of
        // 0, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a setStyle arriving during the pass sets a
        // fresh bit and triggers another pass. Example: after setStyle the mask is 0x1, 0x1 & 0x3
        // is 1, and the style is applied.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the style is null: zero sizes, colours and gravity,
        // and null drawables.
        int stylePageColor = 0;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle style = mStyle;
        float styleWidth = 0f;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;
        float styleMinWidth = 0f;
        int styleLayoutGravity = 0;
        float styleRadius = 0f;
        int styleStrokeColor = 0;
        int styleFillColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style none of the getters run, yet the second block still pushes the
                // defaults, so clearing the style resets the indicator to zero values and no
                // background.
                if (style != null) {
                    // read style.pageColor
                    stylePageColor = style.getPageColor();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.radius
                    styleRadius = style.getRadius();
                    // read style.strokeColor
                    styleStrokeColor = style.getStrokeColor();
                    // read style.fillColor
                    styleFillColor = style.getFillColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                CustomBindings.setLayoutWidth(this.circleIndicator, styleWidth);
                CustomBindings.setLayoutHeight(this.circleIndicator, styleHeight);
                CustomBindings.setLayoutGravity(this.circleIndicator, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.circleIndicator, styleWeight);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.circleIndicator, styleBackground);
                CustomBindings.setMinHeight(this.circleIndicator, styleMinHeight);
                CustomBindings.setMinWidth(this.circleIndicator, styleMinWidth);
                this.circleIndicator.setFillColor(styleFillColor);
                CustomBindings.setPaddingBottom(this.circleIndicator, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.circleIndicator, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.circleIndicator, stylePaddingRight);
                CustomBindings.setPaddingTop(this.circleIndicator, stylePaddingTop);
                this.circleIndicator.setPageColor(stylePageColor);
                com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator.setDpRadius(this.circleIndicator, styleRadius);
                this.circleIndicator.setStrokeColor(styleStrokeColor);
            // View.setForeground exists only from API 23, so on older devices the foreground value
            // is read but not applied.
            if(getBuildSdkInt() >= 23) {
                this.circleIndicator.setForeground(styleForeground);
            }
        }
    }
}
