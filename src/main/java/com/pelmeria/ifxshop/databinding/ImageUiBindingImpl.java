/*
 * Keeps a RoundedImageView in step with an ImageStyle. setStyle or setVariable stores the style,
 * sets a dirty bit under the object lock and requests a rebind. executeBindings then takes and
 * clears the bits and reads every style property into locals. It applies layout size, gravity,
 * weight, background, size limits, scale type, corner radius, border color, padding, tint and, on
 * API 23 and up, foreground. mDirtyFlags is the only state shared between the setter and that
 * pass.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.BR;

public class ImageUiBindingImpl extends ImageUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ImageUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Exactly one view is mapped, the image itself. With null include and id tables it lands
        // in bindings[0] for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ImageUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.common.widget.RoundedImageView) bindings[0]            );
        // Once the view is mapped its tag is cleared. setRootTag then links this binding to the
        // root so bind can find it later.
        this.image.setTag(null);
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initializer here. invalidateAll replaces it with
        // 0x2, which forces the first pass to read mStyle, and mStyle is null unless set before
        // the rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending. Right after construction this is true until the first
        // executeBindings zeroes the flags.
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
        // Any id other than BR.style returns false with no effect. A value that is not an
        // ImageStyle throws ClassCastException in the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable ImageStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORed in so that a pending 0x2 from invalidateAll survives; either bit is enough for
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified after the field is written, so getStyle already gives them the
        // new style.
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
        // Reading and zeroing in one locked step lets a setStyle that arrives during the pass set
        // a new bit. That causes another pass instead of the change being swallowed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        float mStylePaddingTop = 0f;
        @Nullable android.widget.ImageView.ScaleType mStyleScaleType = null;
        float mStylePaddingBottom = 0f;
        float mStyleWeight = 0f;
        float mStyleMaxWidth = 0f;
        @Nullable android.graphics.drawable.Drawable mStyleForeground = null;
        float mStylePaddingLeft = 0f;
        android.graphics.drawable.Drawable mStyleBackground = null;
        float mStyleWidth = 0f;
        float mStyleMaxHeight = 0f;
        float mStylePaddingRight = 0f;
        float mStyleCornerRadius = 0f;
        int mStyleBorderColor = 0;
        float mStyleMinWidth = 0f;
        float mStyleMinHeight = 0f;
        @Nullable android.content.res.ColorStateList mStyleTint = null;
        float mStyleHeight = 0f;
        int mStyleLayoutGravity = 0;
        com.pelmeria.android.ui.image.ImageStyle style = mStyle;

        // Both possible bits fall under 0x3, so 0x1 from setStyle or 0x2 from invalidateAll each
        // lead to a full read and a full apply. The two checks below test the same mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style, the scale type, tint and foreground stay null and the numeric
                // values stay 0, and all of them but the scale type are applied that way.
                if (style != null) {
                    // read style.paddingTop
                    mStylePaddingTop = style.getPaddingTop();
                    // read style.scaleType
                    mStyleScaleType = style.getScaleType();
                    // read style.paddingBottom
                    mStylePaddingBottom = style.getPaddingBottom();
                    // read style.weight
                    mStyleWeight = style.getWeight();
                    // read style.maxWidth
                    mStyleMaxWidth = style.getMaxWidth();
                    // read style.foreground
                    mStyleForeground = style.getForeground();
                    // read style.paddingLeft
                    mStylePaddingLeft = style.getPaddingLeft();
                    // read style.background
                    mStyleBackground = style.getBackground();
                    // read style.width
                    mStyleWidth = style.getWidth();
                    // read style.maxHeight
                    mStyleMaxHeight = style.getMaxHeight();
                    // read style.paddingRight
                    mStylePaddingRight = style.getPaddingRight();
                    // read style.cornerRadius
                    mStyleCornerRadius = style.getCornerRadius();
                    // read style.borderColor
                    mStyleBorderColor = style.getBorderColor();
                    // read style.minWidth
                    mStyleMinWidth = style.getMinWidth();
                    // read style.minHeight
                    mStyleMinHeight = style.getMinHeight();
                    // read style.tint
                    mStyleTint = style.getTint();
                    // read style.height
                    mStyleHeight = style.getHeight();
                    // read style.layoutGravity
                    mStyleLayoutGravity = style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.image, mStyleWidth);
            CustomBindings.setLayoutHeight(this.image, mStyleHeight);
            CustomBindings.setLayoutGravity(this.image, mStyleLayoutGravity);
            CustomBindings.setLayoutWeight(this.image, mStyleWeight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.image, mStyleBackground);
            CustomBindings.setMaxHeight(this.image, mStyleMaxHeight);
            CustomBindings.setMaxWidth(this.image, mStyleMaxWidth);
            CustomBindings.setMinHeight(this.image, mStyleMinHeight);
            CustomBindings.setMinWidth(this.image, mStyleMinWidth);
            // Skipped when there is no style, since the image view does not accept null.
            if (mStyleScaleType != null) {
                this.image.setScaleType(mStyleScaleType);
            }
            // Corner radius and border color are RoundedImageView properties set through
            // CustomBindings; without a style both get 0.
            CustomBindings.setCornerRadius(this.image, mStyleCornerRadius);
            CustomBindings.setBorderColor(this.image, mStyleBorderColor);
            CustomBindings.setPaddingBottom(this.image, mStylePaddingBottom);
            CustomBindings.setPaddingLeft(this.image, mStylePaddingLeft);
            CustomBindings.setPaddingRight(this.image, mStylePaddingRight);
            CustomBindings.setPaddingTop(this.image, mStylePaddingTop);
            // The tint may be null because the style returns null or because there is no style.
            // Either way it is handed to CustomBindings as is.
            CustomBindings.setImageViewTint(this.image, mStyleTint);
            // View.setForeground is only available from API 23, so older devices keep their
            // current foreground.
            if (getBuildSdkInt() >= 23) {
                this.image.setForeground(mStyleForeground);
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
