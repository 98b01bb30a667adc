/*
 * Text style for a header row. It starts from the factory's TextStyle, then sets full width, a
 * text color, fixed padding, left gravity and a two-layer background with a separator strip along
 * the top.
 */
package com.pelmeria.android.ui.list;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = SearchOccurrenceHeaderStyle.class
)
class DefaultSearchOccurrenceHeaderStyle extends TextStyleBase implements SearchOccurrenceHeaderStyle {

    DefaultSearchOccurrenceHeaderStyle() {
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        // The copy runs after super.assemble, so the factory's text defaults replace the base
        // ones. It runs before the setters below, so those setters override it.
        copyFrom(factory.create(TextStyle.class));
        // Full width, height of the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(createBackgroundWithSeparator());
        setTextColor(0xFFACACAC);
        setPaddingTop(10);
        setPaddingBottom(10);
        setPaddingLeft(20);
        setPaddingRight(20);
        // Gravity.LEFT is used rather than START, hence the RtlHardcoded suppression, so text
        // stays on the left in right-to-left locales too.
        setGravity(Gravity.LEFT);
    }

    /**
     * The first layer fills the whole bounds, and the second is drawn over it inset 1 dp from the
     * top. As a result, only a 1 dp strip of the first layer's color shows along the top edge.
     */
    private Drawable createBackgroundWithSeparator() {
        Drawable whiteDrawable = new ColorDrawable(0xFFFFFFFF);
        Drawable separatorDrawable = new ColorDrawable(0xFFE0E0E0);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
                separatorDrawable, whiteDrawable
        });
        // Layer index 1 is the upper layer. The insets are left, top, right and bottom in pixels,
        // so the 1 dp top inset is converted first.
        layerDrawable.setLayerInset(1, 0, StyleUtil.dpToPixel(1), 0, 0);
        return layerDrawable;
    }

}
