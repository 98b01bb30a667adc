/*
 * Applies every property of the current ViewStyle to the layout's single divider View. setStyle
 * and setVariable record a change by ORing a bit into mDirtyFlags under the object's lock and then
 * requesting a rebind. executeBindings takes and clears the bits; when the style bit or the
 * invalidate bit is set, it reads all style getters and passes the results to the CustomBindings
 * and ViewBindingAdapter setters. With no observable fields, only setter calls and invalidateAll
 * cause updates.
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class ViewUiBindingImpl extends ViewUiBinding  {

    /**
     * No includes and no id-mapped views, so mapBindings fills a one-slot array, and slot 0 is the
     * divider.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Collects the mapped views first; the private constructor then casts element 0 to View.
     */
    public ViewUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            );
        // Drops the view's tag once it is mapped and records this binding on the root so lookups
        // from the root return it.
        this.divider.setTag(null);
        setRootTag(root);
        // Forces the first pass so default or newly set style values reach the divider.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any earlier bits, yet still matches the 0x3 mask, so the
                // next pass rewrites all properties.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the all-ones initial value, mean a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts the style id only and returns false for others; a wrong object type under this
        // id fails the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.divider.ViewStyle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.divider.ViewStyle Style) {
        // The OR keeps a pending invalidate: 0x2 becomes 0x3, and both still lead to a full
        // rewrite.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies style observers, then schedules the binding pass that updates the divider.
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
        // Snapshotting and zeroing the flags together lets changes made during the pass set new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The style is read once into a local, so every getter in this pass hits the same object.
        com.pelmeria.android.ui.divider.ViewStyle style = mStyle;
        // When style is null these zero and null values are applied as they are, e.g.
        // setMinHeight(divider, 0f) and a null foreground.
        float styleMinHeight = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;
        float styleWeight = 0f;
        float styleWidth = 0f;
        float styleMinWidth = 0f;
        float stylePaddingLeft = 0f;
        android.graphics.drawable.Drawable styleForeground = null;

        // Masking with 0x3 accepts either the style bit or the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.foreground
                    styleForeground = style.getForeground();
                }
        }
        // This repeats the read block's test, so reading and applying always happen together.
        if ((dirtyFlags & 0x3L) != 0) {
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.divider, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.divider, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.divider, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.divider, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, styleBackground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.divider, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.divider, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.divider, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.divider, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.divider, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.divider, stylePaddingTop);
            // setForeground on a plain View needs API 23, so older builds leave the foreground
            // untouched while the other properties are still applied.
            if (getBuildSdkInt() >= 23) {
                this.divider.setForeground(styleForeground);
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
