/*
 * Applies an EditTextStyle to a layout with two bound views, a TextInputLayout wrapping a
 * TextInputEditText. setStyle records the style, sets a dirty bit and asks for a rebind, and the
 * later executeBindings pass reads every style property and splits the values between the two
 * views. Sizing and layout values go to the wrapper, while text, drawables, lines and padding go
 * to the inner field. The dirty mask is shared under the instance lock, with bit 0x1 for a new
 * style and 0x2 for a full invalidation.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TextViewBindings;
import com.pelmeria.ifxshop.BR;

public class EditTextUiBindingImpl extends EditTextUiBinding  {

    /**
     * Null tables mean no included layouts and no id-only views, so mapBindings gathers just the
     * two tagged views.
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
     * All bits are set at the start, so the first pass runs with whatever style is present, null
     * included.
     */
    private long mDirtyFlags = -1L;
    public EditTextUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 2 sizes the bindings array: index 0 holds the TextInputLayout and index 1 the
        // TextInputEditText, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditTextUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.TextInputLayout) bindings[0]
            , (android.support.design.widget.TextInputEditText) bindings[1]
            );
        // Both tags are cleared after lookup, and the root is tagged with this binding before the
        // first pass is scheduled.
        this.editLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidation bit 0x2 and replaces any pending 0x1, which loses nothing
            // because the pass tests both bits together.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero mask, including the initial -1L, reports pending work.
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
        // Returns false for any id other than style; a value that is not an EditTextStyle throws
        // ClassCastException on the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.edittext.EditTextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.edittext.EditTextStyle Style) {
        // Written outside the lock; the pass reads mStyle when it runs, so only the latest of
        // several quick setStyle calls is applied.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change at once, while the view update waits for the scheduled
        // pass.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot and the reset happen together under the lock, so a setStyle during the pass
        // sets 0x1 again and schedules another pass. Example: mask 0x2 from invalidateAll gives
        // 0x2 & 0x3 = 2, so all values are reapplied.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the style is null: 0 for numbers, false for flags, and null
        // for ellipsize, colour list, typeface and drawables.
        int styleGravity = 0;
        android.text.TextUtils.TruncateAt styleEllipsize = null;
        android.content.res.ColorStateList styleTextColor = null;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float stylePaddingLeft = 0f;
        int styleHyphenationFrequency = 0;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleMinHeight = 0f;
        boolean styleTextAllCaps = false;
        boolean styleStrikeThrough = false;
        int styleMinLines = 0;
        boolean styleSingleLine = false;
        android.graphics.drawable.Drawable styleBackground = null;
        android.graphics.Typeface styleTypeface = null;
        com.pelmeria.android.ui.input.edittext.EditTextStyle style = mStyle;
        float styleWidth = 0f;
        float styleHeight = 0f;
        int styleMaxLines = 0;
        int styleTextSize = 0;
        float stylePaddingRight = 0f;
        float styleMinWidth = 0f;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null style skips every getter, but the write block below still runs with the
                // defaults above.
                if (style != null) {
                    // read style.gravity
                    styleGravity = style.getGravity();
                    // read style.ellipsize
                    styleEllipsize = style.getEllipsize();
                    // read style.textColor
                    styleTextColor = style.getTextColor();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.hyphenationFrequency
                    styleHyphenationFrequency = style.getHyphenationFrequency();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.textAllCaps
                    styleTextAllCaps = style.getTextAllCaps();
                    // read style.strikeThrough
                    styleStrikeThrough = style.getStrikeThrough();
                    // read style.minLines
                    styleMinLines = style.getMinLines();
                    // read style.singleLine
                    styleSingleLine = style.isSingleLine();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.typeface
                    styleTypeface = style.getTypeface();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.maxLines
                    styleMaxLines = style.getMaxLines();
                    // read style.textSize
                    styleTextSize = style.getTextSize();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Width, height, layout gravity, weight and minimum sizes are applied to the outer
                // TextInputLayout, not to the edit field.
                CustomBindings.setLayoutWidth(this.editLayout, styleWidth);
                CustomBindings.setLayoutHeight(this.editLayout, styleHeight);
                CustomBindings.setLayoutGravity(this.editLayout, styleLayoutGravity);
                CustomBindings.setLayoutWeight(this.editLayout, styleWeight);
                CustomBindings.setMinHeight(this.editLayout, styleMinHeight);
                CustomBindings.setMinWidth(this.editLayout, styleMinWidth);
                // From here on the values target the inner TextInputEditText, including background
                // and padding, so they act inside the wrapper rather than around it.
                TextViewBindings.setStrikeThrough(this.editText, styleStrikeThrough);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.editText, styleBackground);
                this.editText.setEllipsize(styleEllipsize);
                this.editText.setGravity(styleGravity);
                this.editText.setMaxLines(styleMaxLines);
                this.editText.setMinLines(styleMinLines);
                // Order matters: TextView.setSingleLine also adjusts the line limits, so it can
                // override the maxLines and minLines set just above.
                this.editText.setSingleLine(styleSingleLine);
                this.editText.setTextColor(styleTextColor);
                CustomBindings.setTextSize(this.editText, styleTextSize);
                CustomBindings.setTypeFace(this.editText, styleTypeface);
                CustomBindings.setPaddingBottom(this.editText, stylePaddingBottom);
                CustomBindings.setPaddingLeft(this.editText, stylePaddingLeft);
                CustomBindings.setPaddingRight(this.editText, stylePaddingRight);
                CustomBindings.setPaddingTop(this.editText, stylePaddingTop);
            // setForeground on View and setHyphenationFrequency both need API 23, so older devices
            // skip them.
            if(getBuildSdkInt() >= 23) {
                this.editText.setForeground(styleForeground);
                this.editText.setHyphenationFrequency(styleHyphenationFrequency);
            }
            // setAllCaps needs API 14; below that the caps flag is not applied.
            if(getBuildSdkInt() >= 14) {
                this.editText.setAllCaps(styleTextAllCaps);
            }
        }
    }
}
