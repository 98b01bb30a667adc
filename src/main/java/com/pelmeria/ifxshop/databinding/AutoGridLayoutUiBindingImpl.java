/*
 * Copies every property of an AutoGridLayoutStyle onto the grid view. Setting the style or
 * invalidating raises a bit in mDirtyFlags and asks the binding framework to rebind. On the next
 * pass, executeBindings takes and clears the flags under the object lock, reads the style once,
 * and applies size, gravity, weight, drawables, minimum size and padding together. The flags are
 * shared between the setter's thread and the binding pass, so every access to them is
 * synchronized.
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class AutoGridLayoutUiBindingImpl extends AutoGridLayoutUiBinding  {

    /**
     * The layout has no includes and no id-only views, so both tables are null and mapBindings
     * finds only the root.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AutoGridLayoutUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a one-slot array, and slot 0 is the root, which is the grid itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AutoGridLayoutUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.ui.layout.autogrid.AutoGridLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find the grid. setRootTag then records this
        // binding on the root, and invalidateAll queues the first full bind.
        this.grid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. It is assigned rather than ORed, so after
                // construction the flags read exactly 0x2 and any earlier bits are folded into it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after each
            // setStyle or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.style is refused with false. A variable of another type makes the
        // cast throw ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle Style) {
        this.mStyle = Style;
        // Bit 0x1 marks the style as changed. ORing keeps a pending full-rebind bit 0x2.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable style property. requestRebind then schedules
        // executeBindings rather than running it here.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever leads
        // to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and resetting under the lock means a setStyle arriving mid-pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle style = mStyle;
        // These zero and null defaults remain when style is null, and they are still passed to the
        // setters below.
        float styleMinHeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingBottom = 0f;
        float styleHeight = 0f;
        float stylePaddingTop = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingRight = 0f;
        float styleWidth = 0f;
        float styleMinWidth = 0f;
        int styleLayoutGravity = 0;

        // Mask 0x3 covers both the style bit and the full-rebind bit. For example, flags 0x2 after
        // construction give 0x2 & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                }
        }
        // Uses the same mask, so each run writes all twelve properties, not only the one that
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.grid, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.grid, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.grid, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.grid, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, styleBackground);
            this.grid.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.grid, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.grid, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
