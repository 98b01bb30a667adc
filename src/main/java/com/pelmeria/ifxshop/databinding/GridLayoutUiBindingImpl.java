/*
 * Binds a single GridLayout to a GridLayoutStyle. setStyle or setVariable stores the style, sets a
 * dirty bit under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits and reads every style property into locals. It then applies size, gravity, weight,
 * background, minimum sizes, padding, column and row counts and, from API 23, the foreground to
 * the grid. mDirtyFlags is the only state the setter and the rebind pass share.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.ifxshop.BR;

public class GridLayoutUiBindingImpl extends GridLayoutUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public GridLayoutUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array for the one bound view, the grid itself. With no
        // include or id tables, mapBindings fills only index 0, which the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GridLayoutUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.GridLayout) bindings[0]            );
        this.grid.setTag(null);
        setRootTag(root);
        // The field initializer has just left mDirtyFlags all ones. invalidateAll narrows it to
        // 0x2 so the first executeBindings applies the style even if none was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops a pending 0x1 bit. Nothing is lost,
                // because 0x2 alone passes the 0x3 test in executeBindings, which rereads mStyle
                // anyway.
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
        // Only BR.style is handled; any other id returns false and changes nothing. An object of
        // the wrong type fails the cast with ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.grid.GridLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable GridLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The field is already updated when observers hear of the change, so getStyle returns the
        // new value to them.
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
        // Reading and zeroing the flags in one locked step matters: a setStyle that arrives during
        // this pass sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        float mStyleWeight = 0f;
        float mStylePaddingTop = 0f;
        int mStyleMaxRows = 0;
        @Nullable android.graphics.drawable.Drawable mStyleForeground = null;
        android.graphics.drawable.Drawable mStyleBackground = null;
        float mStylePaddingLeft = 0f;
        float mStyleWidth = 0f;
        float mStylePaddingBottom = 0f;
        float mStylePaddingRight = 0f;
        float mStyleMinHeight = 0f;
        int mStyleLayoutGravity = 0;
        int mStyleMaxColumns = 0;
        float mStyleHeight = 0f;
        float mStyleMinWidth = 0f;
        com.pelmeria.android.ui.layout.grid.GridLayoutStyle style = mStyle;

        // Mask 0x3 accepts either bit, so 0x2 after construction or 0x1 after setStyle both lead
        // to a full read. A null style leaves every value at 0 or null, and the grid is given
        // those defaults.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.weight
                    mStyleWeight = style.getWeight();
                    // read style.paddingTop
                    mStylePaddingTop = style.getPaddingTop();
                    // read style.maxRows
                    mStyleMaxRows = style.getMaxRows();
                    // read style.foreground
                    mStyleForeground = style.getForeground();
                    // read style.background
                    mStyleBackground = style.getBackground();
                    // read style.paddingLeft
                    mStylePaddingLeft = style.getPaddingLeft();
                    // read style.width
                    mStyleWidth = style.getWidth();
                    // read style.paddingBottom
                    mStylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingRight
                    mStylePaddingRight = style.getPaddingRight();
                    // read style.minHeight
                    mStyleMinHeight = style.getMinHeight();
                    // read style.layoutGravity
                    mStyleLayoutGravity = style.getLayoutGravity();
                    // read style.maxColumns
                    mStyleMaxColumns = style.getMaxColumns();
                    // read style.height
                    mStyleHeight = style.getHeight();
                    // read style.minWidth
                    mStyleMinWidth = style.getMinWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.grid, mStyleWidth);
            CustomBindings.setLayoutHeight(this.grid, mStyleHeight);
            CustomBindings.setLayoutGravity(this.grid, mStyleLayoutGravity);
            CustomBindings.setLayoutWeight(this.grid, mStyleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, mStyleBackground);
            CustomBindings.setMinHeight(this.grid, mStyleMinHeight);
            CustomBindings.setMinWidth(this.grid, mStyleMinWidth);
            // Column and row counts come straight from maxColumns and maxRows, so without a style
            // both are set to 0.
            this.grid.setColumnCount(mStyleMaxColumns);
            CustomBindings.setPaddingBottom(this.grid, mStylePaddingBottom);
            CustomBindings.setPaddingLeft(this.grid, mStylePaddingLeft);
            CustomBindings.setPaddingRight(this.grid, mStylePaddingRight);
            CustomBindings.setPaddingTop(this.grid, mStylePaddingTop);
            this.grid.setRowCount(mStyleMaxRows);
            // View.setForeground exists only from API 23, so on older devices the foreground is
            // left unchanged.
            if (getBuildSdkInt() >= 23) {
                this.grid.setForeground(mStyleForeground);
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
