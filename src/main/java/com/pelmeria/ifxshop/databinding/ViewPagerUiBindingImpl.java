/*
 * Copies every property of the current ViewPagerStyle onto the single IfxViewPager of the
 * view_pager_ui layout. Callers change the style through setStyle or setVariable. Each change sets
 * a bit in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits; if either known bit is set, it reads all style getters and pushes the
 * values through CustomBindings and ViewBindingAdapter. No observable fields are tracked, so only
 * setter calls and invalidateAll start an update.
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class ViewPagerUiBindingImpl extends ViewPagerUiBinding  {

    /**
     * With no included layouts and no id-mapped views, mapBindings is asked for a single slot,
     * which holds the pager.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Maps the root hierarchy into a one-element array, whose element 0 the private constructor
     * casts to the pager.
     */
    public ViewPagerUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewPagerUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.view.IfxViewPager) bindings[0]
            );
        // Clears the view's tag now that it is mapped, then tags the root with this binding so
        // later lookups on the root find this instance.
        this.viewPager.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs and applies the style, or the defaults if
        // none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing. Bit 1 alone still matches the 0x3 mask in
                // executeBindings, so every property is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style id is accepted; any other id returns false so the caller knows this
        // layout has no such variable. A value of another type under the style id fails the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.viewpager.ViewPagerStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.viewpager.ViewPagerStyle Style) {
        // The bit is ORed in, so a pending full invalidate is kept: flags of 0x2 become 0x3.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the style property are told first, and then a bind is scheduled to push the
        // new values to the view.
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
        // Copying and clearing in one locked step means a setter that runs during this pass sets
        // fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are still applied when style is null; for example, a null style calls
        // setLayoutWidth(viewPager, 0f) and sets a null background.
        float styleWidth = 0f;
        float styleMinHeight = 0f;
        float styleMinWidth = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;
        float styleWeight = 0f;
        // The style is read once into a local, so the whole pass uses one reference even if
        // setStyle runs meanwhile.
        com.pelmeria.android.ui.viewpager.ViewPagerStyle style = mStyle;
        android.graphics.drawable.Drawable styleForeground = null;

        // 0x3 covers both the style bit and the invalidate bit, so flags of 0x1 or 0x2 each give a
        // nonzero result.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                }
        }
        // This uses the same mask as the read block, so a pass that reads the style always writes
        // it.
        if ((dirtyFlags & 0x3L) != 0) {
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.viewPager, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.viewPager, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.viewPager, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.viewPager, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.viewPager, styleBackground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.viewPager, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.viewPager, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.viewPager, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.viewPager, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.viewPager, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.viewPager, stylePaddingTop);
            // View.setForeground exists only from API 23; older builds skip the foreground but
            // keep all other properties.
            if (getBuildSdkInt() >= 23) {
                this.viewPager.setForeground(styleForeground);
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
