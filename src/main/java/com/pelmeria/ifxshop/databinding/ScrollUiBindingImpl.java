/*
 * Applies a ScrollStyle to the ScrollView at the root of the layout. setStyle records the style
 * and sets dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings
 * takes and clears the bits under the lock, reads the style's size, padding, background, gravity,
 * weight and fillViewport values, and writes them to the view through CustomBindings helpers and
 * direct setters. mDirtyFlags is the shared state between the setters and that pass, read and
 * written only under synchronized(this).
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.ifxshop.BR;

public class ScrollUiBindingImpl extends ScrollUiBinding  {

    /**
     * Null tables mean mapBindings looks for no included layouts and no id-bearing children, only
     * the root.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScrollUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 of the one-element array is the root, which must be a ScrollView for the cast in
        // the private constructor to succeed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ScrollUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the mapping tag and links root to this binding; invalidateAll runs last so an
        // initial pass is queued.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, which the 0x3 mask in executeBindings accepts on
                // its own.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style id is handled; other ids return false. A null value clears the style, and
        // a value of another type throws at the cast.
        if (BR.style == variableId) {
            setStyle((ScrollStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ScrollStyle Style) {
        // Written outside the lock; executeBindings reads mStyle when it runs, so the last value
        // set before the pass wins.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (local field count 0), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and reset under the lock: a setStyle arriving mid-pass raises a new bit and is
        // bound on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean styleFillViewport = false;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleLayoutGravity = 0;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;
        float styleMinHeight = 0f;
        float styleWidth = 0f;
        float styleWeight = 0f;
        com.pelmeria.android.ui.scroll.ScrollStyle style = mStyle;
        float styleMinWidth = 0f;

        // After setStyle the flags are 0x1, and 0x1 & 0x3 = 1; after invalidateAll they are 0x2,
        // and 0x2 & 0x3 = 2. A null style skips the reads, leaving the zero, false and null
        // defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            if (style != null) {
                // read style.fillViewport
                styleFillViewport = style.getFillViewport();
                // read style.paddingBottom
                stylePaddingBottom = style.getPaddingBottom();
                // read style.paddingLeft
                stylePaddingLeft = style.getPaddingLeft();
                // read style.paddingTop
                stylePaddingTop = style.getPaddingTop();
                // read style.background
                styleBackground = style.getBackground();
                // read style.layoutGravity
                styleLayoutGravity = style.getLayoutGravity();
                // read style.height
                styleHeight = style.getHeight();
                // read style.paddingRight
                stylePaddingRight = style.getPaddingRight();
                // read style.minHeight
                styleMinHeight = style.getMinHeight();
                // read style.width
                styleWidth = style.getWidth();
                // read style.weight
                styleWeight = style.getWeight();
                // read style.minWidth
                styleMinWidth = style.getMinWidth();
            }
        }
        // With a null style this still runs, writing those defaults to the view; there is no
        // foreground here, so no call needs an API-level check.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.scrollView, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.scrollView, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.scrollView, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.scrollView, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, styleBackground);
            // When true, the ScrollView stretches content shorter than the viewport to fill it; a
            // null style sets it to false.
            this.scrollView.setFillViewport(styleFillViewport);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.scrollView, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.scrollView, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.scrollView, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.scrollView, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.scrollView, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.scrollView, stylePaddingTop);
        }
    }
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x2 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
