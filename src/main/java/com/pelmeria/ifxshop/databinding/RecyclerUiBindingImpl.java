/*
 * Keeps one RecyclerView, the root of the inflated layout, in step with a RecyclerStyle object.
 * setStyle (or setVariable with the style id) stores the style and raises dirty bit 0x1, while
 * invalidateAll raises bit 0x2; both then ask for a rebind. The later executeBindings pass takes
 * the bits under the lock, reads each style property and pushes it onto the view through
 * CustomBindings helpers and direct setters. mDirtyFlags is the state shared between the setters
 * and that pass, and every access to it is guarded by synchronized(this).
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.ifxshop.BR;

public class RecyclerUiBindingImpl extends RecyclerUiBinding  {

    /**
     * Null tables tell mapBindings there are no included layouts and no id-bearing child views to
     * collect, so the root is the only view it maps.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RecyclerUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array; slot 0 receives the root view, which the private
        // constructor casts to RecyclerView, so a root of another type fails there with
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        // Clears the tag used to find the view while mapping, then tags root with this binding;
        // invalidateAll comes last so the first pass runs even before any style is set.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone already passes the 0x3 test in
                // executeBindings.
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
        // Only the style id is accepted and any other id returns false; a non-null value of the
        // wrong type throws ClassCastException at the cast, while null goes through and clears the
        // style.
        if (BR.style == variableId) {
            setStyle((RecyclerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable RecyclerStyle Style) {
        // The field is written outside the lock, so executeBindings uses whatever mStyle holds
        // when it runs, not necessarily the value from this call.
        this.mStyle = Style;
        synchronized(this) {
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
        // Copying and zeroing the flags in one locked step means a setStyle made during the pass
        // raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleLayoutGravity = 0;
        float styleWeight = 0f;
        float styleHeight = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        boolean styleClipToPadding = false;
        float styleMinWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleMinHeight = 0f;
        float styleWidth = 0f;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        com.pelmeria.android.ui.recycler.RecyclerStyle style = mStyle;
        boolean styleClipChildren = false;

        // Either bit passes: after setStyle the flags are 0x1 and 0x1 & 0x3 = 1, after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 2. With a null style the reads are skipped
        // and the zero, false and null values above stay.
        if ((dirtyFlags & 0x3L) != 0) {
            if (style != null) {
                // read style.layoutGravity
                styleLayoutGravity = style.getLayoutGravity();
                // read style.weight
                styleWeight = style.getWeight();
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
                // read style.width
                styleWidth = style.getWidth();
                // read style.paddingRight
                stylePaddingRight = style.getPaddingRight();
                // read style.foreground
                styleForeground = style.getForeground();
                // read style.clipChildren
                styleClipChildren = style.getClipChildren();
            }
        }
        // Same test again, so a pass with a null style still pushes those defaults, resetting
        // size, padding, background and clipping on the view.
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.recyclerView, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.recyclerView, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.recyclerView, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.recyclerView, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, styleBackground);
            this.recyclerView.setClipChildren(styleClipChildren);
            this.recyclerView.setClipToPadding(styleClipToPadding);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.recyclerView, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.recyclerView, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.recyclerView, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.recyclerView, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.recyclerView, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.recyclerView, stylePaddingTop);
            // View.setForeground exists only from API 23, so on older builds the style's
            // foreground is not applied.
            if (getBuildSdkInt() >= 23) {
                this.recyclerView.setForeground(styleForeground);
            }
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
