/*
 * Applies a RelativeLayoutStyle to the RelativeLayout that forms the root of the layout. setStyle
 * stores the style, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 and does
 * the same. executeBindings then snapshots and clears the bits under the lock, reads each style
 * property and writes it to the layout, including the child gravity that the recycler and scroll
 * variants lack. Setters and the binding pass share only mDirtyFlags and mStyle, and only the
 * flags are accessed under synchronized(this).
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.ifxshop.BR;

public class RelativeLayoutUiBindingImpl extends RelativeLayoutUiBinding  {

    /**
     * Both tables are null, so mapBindings collects no included layouts and no child views with
     * ids, only the root.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RelativeLayoutUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The one-slot array holds the root at index 0, cast to RelativeLayout in the private
        // constructor; any other root type throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RelativeLayoutUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Removes the tag used for mapping and registers this binding on root; invalidateAll must
        // follow so the first pass applies defaults even before setStyle is called.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because bit 0x2 by itself satisfies the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a rebind was requested but has not run; there are no child
            // bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the style id; other ids are ignored and return false. Null is
        // allowed and clears the style, while a value of another type fails the cast.
        if (BR.style == variableId) {
            setStyle((RelativeLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable RelativeLayoutStyle Style) {
        // Stored before the flag is raised, so the scheduled pass sees this style unless another
        // setStyle call replaces it first.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given 0 local fields, so no observable is watched and there is
        // nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock keeps changes that arrive during the pass:
        // they raise new bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleLayoutGravity = 0;
        float styleHeight = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        boolean styleClipToPadding = false;
        float styleMinWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleMinHeight = 0f;
        float styleWeight = 0f;
        float styleWidth = 0f;
        int styleGravity = 0;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle style = mStyle;
        boolean styleClipChildren = false;

        // setStyle leaves 0x1 (0x1 & 0x3 = 1) and invalidateAll leaves 0x2 (0x2 & 0x3 = 2), so
        // both reach the reads; a null style skips them and the defaults above remain.
        if ((dirtyFlags & 0x3L) != 0) {
            if (style != null) {
                // read style.layoutGravity
                styleLayoutGravity = style.getLayoutGravity();
                // read style.height
                styleHeight = style.getHeight();
                // read style.paddingBottom
                stylePaddingBottom = style.getPaddingBottom();
                // read style.paddingLeft
                stylePaddingLeft = style.getPaddingLeft();
                // read style.paddingTop
                stylePaddingTop = style.getPaddingTop();
                // read style.clipToPadding
                styleClipToPadding = style.getClipToPadding();
                // read style.minWidth
                styleMinWidth = style.getMinWidth();
                // read style.background
                styleBackground = style.getBackground();
                // read style.minHeight
                styleMinHeight = style.getMinHeight();
                // read style.weight
                styleWeight = style.getWeight();
                // read style.width
                styleWidth = style.getWidth();
                // read style.gravity
                styleGravity = style.getGravity();
                // read style.paddingRight
                stylePaddingRight = style.getPaddingRight();
                // read style.foreground
                styleForeground = style.getForeground();
                // read style.clipChildren
                styleClipChildren = style.getClipChildren();
            }
        }
        // Not nested under the null check, so a null style still writes 0, 0f, false and null to
        // width, height, gravity, padding, background and clipping.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.relativeLayout, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.relativeLayout, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.relativeLayout, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.relativeLayout, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.relativeLayout, styleBackground);
            this.relativeLayout.setClipChildren(styleClipChildren);
            this.relativeLayout.setClipToPadding(styleClipToPadding);
            // Set directly on the RelativeLayout rather than through CustomBindings; it governs
            // how the layout positions its children, separate from layoutGravity.
            this.relativeLayout.setGravity(styleGravity);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.relativeLayout, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.relativeLayout, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.relativeLayout, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.relativeLayout, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.relativeLayout, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.relativeLayout, stylePaddingTop);
            // setForeground is a View method only from API 23, so below that the foreground from
            // the style is not applied.
            if (getBuildSdkInt() >= 23) {
                this.relativeLayout.setForeground(styleForeground);
            }
        }
    }
    /**
     * All bits set initially, but invalidateAll in the constructor overwrites this with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
