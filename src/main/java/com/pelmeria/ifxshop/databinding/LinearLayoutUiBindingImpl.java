/*
 * Applies a LinearLayoutStyle to a single LinearLayout. Setting the style, directly or through
 * setVariable, stores it, raises a dirty bit under the object lock and requests a rebind.
 * executeBindings then snapshots and clears the bits and reads each style property into locals. It
 * applies layout size, gravity and weight, background, clipping, content gravity, minimum sizes,
 * orientation, baseline alignment, padding and, on API 23 and above, the foreground. The bits in
 * mDirtyFlags are the state these two sides share.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.BR;

public class LinearLayoutUiBindingImpl extends LinearLayoutUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public LinearLayoutUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one bound view, the LinearLayout at the root, so the bindings array has a
        // single entry at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LinearLayoutUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]            );
        this.linearLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2, the invalidate-all bit, overwriting the all-ones start value. The first pass
        // then applies mStyle, or the defaults if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment that clears 0x1; this is harmless because 0x2 alone already
                // forces every value to be reread.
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
        // Only BR.style is recognized; for other ids the method returns false and leaves the
        // binding alone.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.linear.LinearLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable LinearLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORed so that an outstanding 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them in the same locked block keeps a concurrent
            // setStyle from being lost. It sets a new bit that the next pass sees.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean mStyleBaselineAligned = false;
        float mStyleWeight = 0f;
        int mStyleOrientation = 0;
        float mStylePaddingTop = 0f;
        float mStylePaddingBottom = 0f;
        boolean mStyleClipToPadding = false;
        float mStylePaddingLeft = 0f;
        @Nullable android.graphics.drawable.Drawable mStyleForeground = null;
        android.graphics.drawable.Drawable mStyleBackground = null;
        float mStyleWidth = 0f;
        float mStyleMinHeight = 0f;
        int mStyleGravity = 0;
        int mStyleLayoutGravity = 0;
        float mStylePaddingRight = 0f;
        boolean mStyleClipChildren = false;
        float mStyleMinWidth = 0f;
        float mStyleHeight = 0f;
        com.pelmeria.android.ui.layout.linear.LinearLayoutStyle style = mStyle;

        // With a null style every boolean stays false, every number 0 and each drawable null. For
        // example, orientation becomes 0, which is LinearLayout.HORIZONTAL, and both clip flags
        // are turned off.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.baselineAligned
                    mStyleBaselineAligned = style.getBaselineAligned();
                    // read style.weight
                    mStyleWeight = style.getWeight();
                    // read style.orientation
                    mStyleOrientation = style.getOrientation();
                    // read style.paddingTop
                    mStylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    mStylePaddingBottom = style.getPaddingBottom();
                    // read style.clipToPadding
                    mStyleClipToPadding = style.getClipToPadding();
                    // read style.paddingLeft
                    mStylePaddingLeft = style.getPaddingLeft();
                    // read style.foreground
                    mStyleForeground = style.getForeground();
                    // read style.background
                    mStyleBackground = style.getBackground();
                    // read style.width
                    mStyleWidth = style.getWidth();
                    // read style.minHeight
                    mStyleMinHeight = style.getMinHeight();
                    // read style.gravity
                    mStyleGravity = style.getGravity();
                    // read style.layoutGravity
                    mStyleLayoutGravity = style.getLayoutGravity();
                    // read style.paddingRight
                    mStylePaddingRight = style.getPaddingRight();
                    // read style.clipChildren
                    mStyleClipChildren = style.getClipChildren();
                    // read style.minWidth
                    mStyleMinWidth = style.getMinWidth();
                    // read style.height
                    mStyleHeight = style.getHeight();
                }
        }
        // Both checks use the same mask, so whenever values were read they are also applied.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.linearLayout, mStyleWidth);
            CustomBindings.setLayoutHeight(this.linearLayout, mStyleHeight);
            CustomBindings.setLayoutGravity(this.linearLayout, mStyleLayoutGravity);
            CustomBindings.setLayoutWeight(this.linearLayout, mStyleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.linearLayout, mStyleBackground);
            // Plain LinearLayout setters take the clipping, gravity, orientation and baseline
            // values. Sizes, padding and layout parameters go through CustomBindings.
            this.linearLayout.setClipChildren(mStyleClipChildren);
            this.linearLayout.setClipToPadding(mStyleClipToPadding);
            this.linearLayout.setGravity(mStyleGravity);
            CustomBindings.setMinHeight(this.linearLayout, mStyleMinHeight);
            CustomBindings.setMinWidth(this.linearLayout, mStyleMinWidth);
            this.linearLayout.setOrientation(mStyleOrientation);
            this.linearLayout.setBaselineAligned(mStyleBaselineAligned);
            CustomBindings.setPaddingBottom(this.linearLayout, mStylePaddingBottom);
            CustomBindings.setPaddingLeft(this.linearLayout, mStylePaddingLeft);
            CustomBindings.setPaddingRight(this.linearLayout, mStylePaddingRight);
            CustomBindings.setPaddingTop(this.linearLayout, mStylePaddingTop);
            // setForeground is a View method only from API 23, so it is skipped on older builds.
            if (getBuildSdkInt() >= 23) {
                this.linearLayout.setForeground(mStyleForeground);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
