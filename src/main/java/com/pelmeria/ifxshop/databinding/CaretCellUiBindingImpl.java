/*
 * Applies a CaretCellStyle to the caret cell's container view. The caret image is exposed, but no
 * style value is bound to it. setStyle and invalidateAll raise bits in mDirtyFlags and request a
 * rebind. executeBindings later swaps the flags out under the lock, reads each style property
 * once, and writes them to the container, with the foreground applied only on API 23 or newer.
 */
package com.pelmeria.ifxshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class CaretCellUiBindingImpl extends CaretCellUiBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the caret's view id to slot 1 of the bindings array. The container, as root, takes
        // slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.caret, 1);
    }

    public CaretCellUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are requested: the root container and the caret.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CaretCellUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the lookup tag on the container, records this binding on the root, and queues the
        // first full bind.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so earlier bits are dropped and only 0x2
                // remains. It still passes the 0x3 mask in executeBindings.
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
        // Returns false for every id except BR.style. The cast throws if variable is neither a
        // CaretCellStyle nor null.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.cell.caret.CaretCellStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.cell.caret.CaretCellStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Sets bit 0x1 without touching 0x2, so a pending full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to, so every call reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means changes made during this pass set new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.cell.caret.CaretCellStyle style = mStyle;
        // Fallback values for a null style. They are still handed to the setters below.
        float styleMinHeight = 0f;
        float stylePaddingBottom = 0f;
        float styleHeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingTop = 0f;
        float stylePaddingLeft = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingRight = 0f;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0f;
        float styleWidth = 0f;

        // True for either bit: 0x1 after setStyle, 0x2 after invalidateAll. For example, 0x1 | 0x2
        // = 0x3 still runs the block just once.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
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
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.width
                    styleWidth = style.getWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.container, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.container, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.container, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.container, styleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.container, styleBackground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.container, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.container, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.container, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.container, stylePaddingTop);
            // View.setForeground exists only from API 23, so on older platforms the style's
            // foreground is read but never applied.
            if (getBuildSdkInt() >= 23) {
                this.container.setForeground(styleForeground);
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
