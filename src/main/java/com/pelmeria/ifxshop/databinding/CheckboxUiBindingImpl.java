/*
 * Writes a CheckboxStyle's layout size, gravity, weight, background, foreground and padding onto
 * the checkbox view. No minimum width or height is read or set. Style changes and invalidation set
 * bits in mDirtyFlags under the object lock and request a rebind. executeBindings then takes the
 * bits, reads the style, and applies all values together, setting the foreground only on API 23
 * and above.
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class CheckboxUiBindingImpl extends CheckboxUiBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The checkbox is the root and the only mapped view, so no include or id tables are
        // needed.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckboxUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests one slot, so bindings[0] is the checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CheckboxUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[0]
            );
        // Clears the binding tag on the checkbox, records this binding on the root, and queues the
        // first full bind.
        this.checkbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. Because it overwrites, a pending 0x1 is absorbed, and
                // the next pass still applies every value.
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
        // Only BR.style is accepted. Other ids return false and leave the binding unchanged.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.checkbox.CheckboxStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.checkbox.CheckboxStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit, so the next executeBindings sees 0x1 or 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared while locked, so a setStyle racing this pass leaves
            // a new bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.input.checkbox.CheckboxStyle style = mStyle;
        // Zero and null defaults stand in when style is null and reach the setters below
        // unchanged.
        float stylePaddingBottom = 0f;
        float stylePaddingTop = 0f;
        float styleHeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingRight = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        float styleWidth = 0f;
        int styleLayoutGravity = 0;

        // Both bits are inside mask 0x3, so either a style change or invalidateAll leads to a full
        // read and write of the values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.checkbox, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.checkbox, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.checkbox, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.checkbox, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.checkbox, styleBackground);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.checkbox, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.checkbox, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.checkbox, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.checkbox, stylePaddingTop);
            // setForeground is a View method only from API 23, so on lower platforms the style's
            // foreground is skipped.
            if (getBuildSdkInt() >= 23) {
                this.checkbox.setForeground(styleForeground);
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
