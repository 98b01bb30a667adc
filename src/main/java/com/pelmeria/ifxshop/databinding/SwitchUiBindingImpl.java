/*
 * Applies a SwitchStyle's size, gravity, weight, padding, background and foreground to the one
 * Switch view of a layout. setStyle stores the style and sets dirty bit 0x1, and invalidateAll
 * replaces the flags with 0x2; both then request a rebind. executeBindings later takes and clears
 * the flags and, if either bit was set, writes every style value to the view. The methods read and
 * write mDirtyFlags only inside synchronized(this), and mStyle is the single input they share.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class SwitchUiBindingImpl extends SwitchUiBinding {

    /**
     * Both lookup tables stay null, so mapBindings places only the tagged root into the single
     * slot the public constructor asks for.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SwitchUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a one-slot array. Index 0 holds the Switch, which the private
        // constructor casts and hands up as control.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SwitchUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[0]
            );
        // Clears the view's tag once it has been mapped, then tags the root with this binding so a
        // later bind on the same view can find it.
        this.control.setTag(null);
        setRootTag(root);
        // Marks the state dirty so the first rebind writes the defaults (zero sizes, null
        // drawables) even before any style is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing into them. That bit alone still passes the 0x3
     * test in executeBindings, so every property is written again from whatever mStyle holds.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stays true from a setStyle or invalidateAll until the next executeBindings resets the flags
     * to 0.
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
     * Accepts only BR.style, and any other id returns false without touching the binding. A value
     * passed under BR.style that is not a SwitchStyle makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.switch_control.SwitchStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before it sets bit 0x1, so a rebind that runs afterwards sees the new
     * style. Null is accepted and makes the next pass write the defaults. notifyPropertyChanged
     * informs observers of BR.style.
     */
    public void setStyle(@Nullable com.pelmeria.android.ui.input.switch_control.SwitchStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    /**
     * The local field count is 0, so there are no observed objects, and a field change never marks
     * this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setStyle that arrives while the view
        // is being updated then sets a fresh bit and another rebind is requested, so the change is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that are written when Style is null: zero sizes, padding, weight and gravity,
        // and null drawables.
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        android.graphics.drawable.Drawable styleBackground = null;
        com.pelmeria.android.ui.input.switch_control.SwitchStyle Style = mStyle;
        float styleWidth = 0f;
        int styleLayoutGravity = 0;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;

        // Example: after construction the flags are 0x2, and after setStyle(s) they are 0x3. Both
        // are non-zero against 0x3, so s is read, or the defaults are kept when s is null.
        if ((dirtyFlags & 0x3L) != 0) {
                // read Style
                if (Style != null) {
                    stylePaddingTop = Style.getPaddingTop();
                    stylePaddingBottom = Style.getPaddingBottom();
                    stylePaddingLeft = Style.getPaddingLeft();
                    styleWeight = Style.getWeight();
                    styleForeground = Style.getForeground();
                    styleBackground = Style.getBackground();
                    styleWidth = Style.getWidth();
                    styleLayoutGravity = Style.getLayoutGravity();
                    styleHeight = Style.getHeight();
                    stylePaddingRight = Style.getPaddingRight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Writes all properties on every pass, because the single style bit cannot tell which
            // value changed.
            CustomBindings.setLayoutWidth(this.control, styleWidth);
            CustomBindings.setLayoutHeight(this.control, styleHeight);
            CustomBindings.setLayoutGravity(this.control, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.control, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.control, styleBackground);
            CustomBindings.setPaddingBottom(this.control, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.control, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.control, stylePaddingRight);
            CustomBindings.setPaddingTop(this.control, stylePaddingTop);
            // View.setForeground is only available from API 23 on
            if (getBuildSdkInt() >= 23) {
                this.control.setForeground(styleForeground);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Style
        flag 1 (0x2L): null
    flag mapping end*/
}
