/*
 * Applies a FrameLayoutStyle to the layout's single FrameLayout. setStyle stores the style, sets
 * dirty bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2. The later executeBindings
 * pass reads the style's sizing, padding, drawable and gravity values and writes them all to the
 * frame. The mask is guarded by the instance lock, so writers and the pass can run on different
 * threads.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class FrameLayoutUiBindingImpl extends FrameLayoutUiBinding  {

    /**
     * Null tables mean no included layouts or id-only views, so mapBindings returns just the
     * tagged frame.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * -1L sets all bits, so the first pass applies the style without an explicit invalidation.
     */
    private long mDirtyFlags = -1L;
    public FrameLayoutUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * The tag is cleared, the root is tagged with this binding, and invalidateAll queues the first
     * pass; bindings[0] is the only entry because 1 was passed to mapBindings.
     */
    private FrameLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value 2 is the full-invalidation bit, which the 0x3 test in executeBindings
            // catches.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A nonzero mask means a pass is owed.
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
        // Unknown ids leave the binding unchanged and return false.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.frame.FrameLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.frame.FrameLayoutStyle Style) {
        // Only the style stored last before the pass runs is applied, because the pass reads the
        // field at that point.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock keeps a concurrent setStyle from being lost,
        // because its bit lands in the fresh mask. Example: mask 0x1 gives 0x1 & 0x3 = 1, so the
        // frame is restyled.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        com.pelmeria.android.ui.layout.frame.FrameLayoutStyle style = mStyle;
        float styleWidth = 0f;
        float styleHeight = 0f;
        float stylePaddingRight = 0f;
        float styleMinWidth = 0f;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the style is null, the defaults above (zeros and null drawables) are still
                // written below.
                if (style != null) {
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                CustomBindings.setLayoutWidth(this.frameLayout, styleWidth);
                CustomBindings.setLayoutHeight(this.frameLayout, styleHeight);
                CustomBindings.setLayoutGravity(this.frameLayout, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.frameLayout, styleWeight);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.frameLayout, styleBackground);
                // Unlike the indicator and edit text bindings, no API check guards this, because
                // FrameLayout has its own setForeground on all API levels.
                this.frameLayout.setForeground(styleForeground);
                CustomBindings.setMinHeight(this.frameLayout, styleMinHeight);
                CustomBindings.setMinWidth(this.frameLayout, styleMinWidth);
                CustomBindings.setPaddingBottom(this.frameLayout, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.frameLayout, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.frameLayout, stylePaddingRight);
                CustomBindings.setPaddingTop(this.frameLayout, stylePaddingTop);
        }
    }
}
