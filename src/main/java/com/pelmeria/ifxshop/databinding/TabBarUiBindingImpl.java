/*
 * Writes a TabBarStyle onto the one TabLayout of a layout. The values cover size, gravity, weight,
 * background, clipping, foreground, minimum size, padding, tab gravity, indicator colour and
 * height, and tab mode. setStyle stores the style and sets bit 0x1, invalidateAll replaces the
 * flags with 0x2, and both request a rebind. executeBindings then snapshots and clears the flags
 * under the lock and writes every value when either bit was set. A null style writes zero, false
 * or null defaults.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.ifxshop.BR;

public class TabBarUiBindingImpl extends TabBarUiBinding {

    /**
     * Both tables are null, so mapBindings fills only slot 0, with the root TabLayout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TabBarUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests one binding slot. The private constructor casts index 0 to TabLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TabBarUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.TabLayout) bindings[0]
            );
        // Clears the tag used during mapping, then tags the root with this binding so a later bind
        // returns this instance.
        this.tabLayout.setTag(null);
        setRootTag(root);
        // Makes sure the first rebind writes the style values, or the defaults while mStyle is
        // still null.
        invalidateAll();
    }

    /**
     * Overwrites any pending bits with 0x2 only. That bit alone still triggers a full write in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports work pending whenever any dirty bit is still set. executeBindings clears all of them
     * at once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.style is handled, and other ids return false. A value under BR.style that is not a
     * TabBarStyle fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((TabBarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the field before it marks bit 0x1, so the scheduled rebind reads the new value.
     * Observers of BR.style are notified before the rebind is requested.
     */
    public void setStyle(@Nullable TabBarStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so nothing outside setStyle and invalidateAll marks
     * this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setStyle made during the view updates
        // below leaves its own bit and is applied on a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when Style is null: zero for sizes, padding, weight, gravities, colour and
        // tab mode, false for both clip flags, and null for the drawables.
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        boolean styleClipChildren = false;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        int styleMode = 0;
        boolean styleClipToPadding = false;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0f;
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        TabBarStyle Style = mStyle;
        float styleHeight = 0f;
        int styleTabIndicatorColor = 0;
        float styleTabIndicatorHeight = 0f;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0f;
        int styleTabGravity = 0;
        float stylePaddingRight = 0f;

        // Example: flags 0x2 from the constructor give 0x2 & 0x3 = 2, which is non-zero, so mStyle
        // is read if present. Flags 0x0 skip both blocks and leave the view as it was.
        if ((dirtyFlags & 0x3L) != 0) {
                // read Style
                if (Style != null) {
                    stylePaddingTop = Style.getPaddingTop();
                    stylePaddingBottom = Style.getPaddingBottom();
                    styleClipChildren = Style.getClipChildren();
                    stylePaddingLeft = Style.getPaddingLeft();
                    styleWeight = Style.getWeight();
                    styleMode = Style.getMode();
                    styleClipToPadding = Style.getClipToPadding();
                    styleForeground = Style.getForeground();
                    styleMinHeight = Style.getMinHeight();
                    styleWidth = Style.getWidth();
                    styleBackground = Style.getBackground();
                    styleHeight = Style.getHeight();
                    styleTabIndicatorColor = Style.getTabIndicatorColor();
                    styleTabIndicatorHeight = Style.getTabIndicatorHeight();
                    styleLayoutGravity = Style.getLayoutGravity();
                    styleMinWidth = Style.getMinWidth();
                    styleTabGravity = Style.getTabGravity();
                    stylePaddingRight = Style.getPaddingRight();
                }
        }
        // Every property is written on each pass, because one style bit cannot say which value
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {
            CustomBindings.setLayoutWidth(this.tabLayout, styleWidth);
            CustomBindings.setLayoutHeight(this.tabLayout, styleHeight);
            CustomBindings.setLayoutGravity(this.tabLayout, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.tabLayout, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tabLayout, styleBackground);
            this.tabLayout.setClipChildren(styleClipChildren);
            this.tabLayout.setClipToPadding(styleClipToPadding);
            this.tabLayout.setForeground(styleForeground);
            CustomBindings.setMinHeight(this.tabLayout, styleMinHeight);
            CustomBindings.setMinWidth(this.tabLayout, styleMinWidth);
            CustomBindings.setPaddingBottom(this.tabLayout, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.tabLayout, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.tabLayout, stylePaddingRight);
            CustomBindings.setPaddingTop(this.tabLayout, stylePaddingTop);
            this.tabLayout.setTabGravity(styleTabGravity);
            com.pelmeria.android.style.bindings.TabBarBindings.setTabIndicatorColor(this.tabLayout, styleTabIndicatorColor);
            com.pelmeria.android.style.bindings.TabBarBindings.setTabIndicatorHeight(this.tabLayout, styleTabIndicatorHeight);
            this.tabLayout.setTabMode(styleMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
