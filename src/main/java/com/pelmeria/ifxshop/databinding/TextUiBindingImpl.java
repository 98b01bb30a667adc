/*
 * Binds a nullable TextStyle onto the one TextView of its layout, which is also the layout's root.
 * setStyle, or setVariable with the style id, stores the style, sets a dirty bit and asks for a
 * rebind; executeBindings later takes and clears the dirty bits under the object's lock, reads
 * every property of the style and pushes each one onto the label. Both dirty bits lead to the same
 * full pass, so any change reapplies every property rather than only the changed one.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelmeria.ifxshop.BR;

public class TextUiBindingImpl extends TextUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0 (0x1L): style changed, bit 1 (0x2L): everything invalidated
    private long mDirtyFlags = -1L;
    public TextUiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 bound view from root into the array; both static tables are null,
        // so nothing beyond that one view is gathered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextUiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tag mapBindings used to find the label, leaving the view's tag free;
        // setRootTag then links the root back to this binding.
        this.textLabel.setTag(null);

        setRootTag(root);
        // Forces a first executeBindings even if setStyle is never called, in which case all
        // default values below are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any bit inside mask 0x3 causes the same full pass, so
                // overwriting a pending bit 0 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // setStyle or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style variable is known; any other id returns false and changes nothing. A
        // value that is not a TextStyle fails the cast with ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.text.TextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.text.TextStyle Style) {
        // The field is written before the dirty bit is set, so the pass the flag triggers reads
        // the new style. null is accepted and makes executeBindings apply zero, null and false
        // values to the label.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the style property, then only schedules executeBindings instead of
        // applying the style now.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no observed field exists that could report
        // a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock: a setStyle arriving during the pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleHeight = 0f;
        float styleMaxHeight = 0f;
        int styleMaxLines = 0;
        float styleMaxWidth = 0f;
        float styleMinHeight = 0f;
        int styleMinLines = 0;
        float styleMinWidth = 0f;
        android.graphics.Typeface styleTypeface = null;
        // Read once into a local so the whole pass uses a single style even if mStyle is replaced
        // meanwhile.
        com.pelmeria.android.ui.text.TextStyle Style = mStyle;
        boolean styleAllCaps = false;
        android.text.TextUtils.TruncateAt styleEllipsize = null;
        float stylePaddingTop = 0f;
        float stylePaddingLeft = 0f;
        android.content.res.ColorStateList styleTextColor = null;
        float stylePaddingBottom = 0f;
        float stylePaddingRight = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleGravity = 0;
        int styleHyphenationFrequency = 0;
        boolean styleStrikeThrough = false;
        int styleTextSize = 0;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the locals keep their defaults and are still applied below,
                // e.g. maxLines becomes 0, ellipsize null and allCaps false.
                if (Style != null) {
                    // read style.width
                    styleWidth = Style.getWidth();
                    // read style.foreground
                    styleForeground = Style.getForeground();
                    // read style.height
                    styleHeight = Style.getHeight();
                    // read style.maxHeight
                    styleMaxHeight = Style.getMaxHeight();
                    // read style.maxLines
                    styleMaxLines = Style.getMaxLines();
                    // read style.maxWidth
                    styleMaxWidth = Style.getMaxWidth();
                    // read style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read style.minLines
                    styleMinLines = Style.getMinLines();
                    // read style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read style.typeface
                    styleTypeface = Style.getTypeface();
                    // read style.textAllCaps
                    styleAllCaps = Style.getTextAllCaps();
                    // read style.ellipsize
                    styleEllipsize = Style.getEllipsize();
                    // read style.PaddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read style.PaddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read style.textColor
                    styleTextColor = Style.getTextColor();
                    // read style.PaddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read style.PaddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read style.weight
                    styleWeight = Style.getWeight();
                    // read style.background
                    styleBackground = Style.getBackground();
                    // read style.gravity
                    styleGravity = Style.getGravity();
                    // read style.hyphenationFrequency
                    styleHyphenationFrequency = Style.getHyphenationFrequency();
                    // read style.strikeThrough
                    styleStrikeThrough = Style.getStrikeThrough();
                    // read style.textSize
                    styleTextSize = Style.getTextSize();
                    // read style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // setForeground and setHyphenationFrequency on a TextView exist only from API 23,
                // and setAllCaps from API 14; below those levels the matching properties are
                // skipped and the view keeps its current values.
                boolean androidSdkInt23 = getBuildSdkInt() >= 23;

                boolean androidSdkInt14 = getBuildSdkInt() >= 14;

                com.pelmeria.android.style.bindings.TextViewBindings.setStrikeThrough(this.textLabel, styleStrikeThrough);
                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.textLabel, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.textLabel, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.textLabel, styleLayoutGravity);
                com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.textLabel, styleWeight);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.textLabel, styleBackground);
                this.textLabel.setEllipsize(styleEllipsize);
                this.textLabel.setGravity(styleGravity);
                com.pelmeria.android.style.CustomBindings.setMaxHeight(this.textLabel, styleMaxHeight);
                this.textLabel.setMaxLines(styleMaxLines);
                com.pelmeria.android.style.CustomBindings.setMaxWidth(this.textLabel, styleMaxWidth);
                com.pelmeria.android.style.CustomBindings.setMinHeight(this.textLabel, styleMinHeight);
                this.textLabel.setMinLines(styleMinLines);
                com.pelmeria.android.style.CustomBindings.setMinWidth(this.textLabel, styleMinWidth);
                this.textLabel.setTextColor(styleTextColor);
                com.pelmeria.android.style.CustomBindings.setTextSize(this.textLabel, styleTextSize);
                com.pelmeria.android.style.CustomBindings.setTypeFace(this.textLabel, styleTypeface);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.textLabel, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.textLabel, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.textLabel, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.textLabel, stylePaddingTop);
                if (androidSdkInt23) {
                    this.textLabel.setForeground(styleForeground);
                    this.textLabel.setHyphenationFrequency(styleHyphenationFrequency);
                }
                if (androidSdkInt14) {
                    this.textLabel.setAllCaps(styleAllCaps);
                }
            }
    }
}
