/*
 * Applies a nullable ToolbarStyle to the layout's single Toolbar, which is also the root. setStyle
 * stores the style, marks bit 0 and requests a rebind; executeBindings swaps the flags out under
 * the lock and, when either bit is set, reads size, gravity, background, clipping, padding and
 * foreground from the style and writes them all to the toolbar. Only the foreground depends on the
 * API level.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class ToolbarUiBindingImpl extends ToolbarUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0 (0x1L): style changed, bit 1 (0x2L): everything invalidated
    private long mDirtyFlags = -1L;
    public ToolbarUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 1 bound view, the toolbar at index 0; no includes or extra id views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToolbarUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Toolbar) bindings[0]
            );
        // Clears the lookup tag left by mapBindings so the toolbar's tag is free for other use.
        this.toolbar.setTag(null);

        setRootTag(root);
        // Guarantees a first pass, applying defaults when no style is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning is enough because bit 0 and bit 1 both trigger the same full pass
                // under mask 0x3.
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
        // Only BR.style is handled; other ids return false. A value that is not a ToolbarStyle
        // throws ClassCastException at the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.toolbar.ToolbarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.toolbar.ToolbarStyle Style) {
        // Stored before the flag is set so the scheduled pass sees it; null resets the toolbar to
        // zero, false and null values.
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
        // Taking and zeroing the flags in one locked step means a concurrent setStyle schedules a
        // fresh pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleHeight = 0f;
        boolean styleClipChildren = false;
        boolean styleClipToPadding = false;
        com.pelmeria.android.ui.toolbar.ToolbarStyle Style = mStyle;
        float stylePaddingTop = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingRight = 0f;

        if ((dirtyFlags & 0x3L) != 0) {



                // When style is null every local keeps its default, e.g. clipChildren and
                // clipToPadding false and padding 0, and those are still written below.
                if (Style != null) {
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.height
                    styleHeight = Style.getHeight();
                    // read style.clipChildren
                    styleClipChildren = Style.getClipChildren();
                    // read style.clipToPadding
                    styleClipToPadding = Style.getClipToPadding();
                    // read style.PaddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.PaddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.PaddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read style.PaddingRight
                    stylePaddingRight = Style.getPaddingRight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // View.setForeground exists only from API 23, so on older devices the toolbar's
                // foreground is left untouched.
                boolean androidSdkInt23 = getBuildSdkInt() >= 23;

                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.toolbar, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.toolbar, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.toolbar, styleLayoutGravity);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, styleBackground);
                this.toolbar.setClipChildren(styleClipChildren);
                this.toolbar.setClipToPadding(styleClipToPadding);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.toolbar, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.toolbar, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.toolbar, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.toolbar, stylePaddingTop);
                if (androidSdkInt23) {
                    this.toolbar.setForeground(styleForeground);
                }
            }
    }
}
