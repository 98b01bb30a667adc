/*
 * Default styles for the quantity, unit and price row. assemble creates one container style and
 * three text styles and sets their layout. The quantity is large, the unit wraps its text next to
 * it, and the price fills the rest of the row at its end.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPriceOutlineStyle.class)
public class DefaultQuantityPriceOutlineStyle implements QuantityPriceOutlineStyle, ComponentAssembly
{
    /**
     * These fields stay null until assemble runs, so the getters return null before that.
     */
    private LinearLayoutStyle _containerStyle;
    private TextStyle _quantityStyle;
    private TextStyle _unitStyle;
    private TextStyle _priceStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligns the three texts on their baseline even though their sizes differ, such as 46 for
        // the quantity and 23 for the price.
        _containerStyle.setBaselineAligned(true);

        _quantityStyle = factory.create(PrimaryTextStyle.class);
        _quantityStyle.setLayoutGravity(Gravity.BOTTOM);
        // The theme spacing keeps the quantity apart from the unit.
        _quantityStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        _quantityStyle.setTextSize(46);

        _unitStyle = factory.create(SecondaryTextStyle.class);
        _unitStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        _unitStyle.setLayoutGravity(Gravity.BOTTOM);
        _unitStyle.setGravity(Gravity.START);

        _priceStyle = factory.create(PrimaryTextStyle.class);
        // Width 0 with weight 1 gives the price all the width left after the quantity and unit;
        // END gravity puts its text against the far edge.
        _priceStyle.setWidth(0);
        _priceStyle.setWeight(1);
        _priceStyle.setLayoutGravity(Gravity.BOTTOM);
        _priceStyle.setGravity(Gravity.END);
        _priceStyle.setTextSize(23);

    }

    @NonNull
    @Override
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getUnitStyle() {
        return _unitStyle;
    }

    @NonNull
    @Override
    public TextStyle getPriceStyle() {
        return _priceStyle;
    }

    @NonNull
    @Override
    public TextStyle getQuantityStyle() {
        return _quantityStyle;
    }

    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle containerStyle) {
        _containerStyle = containerStyle;
    }

    @Override
    public void setQuantityStyle(@NonNull TextStyle quantityStyle) {
        _quantityStyle = quantityStyle;
    }

    @Override
    public void setUnitStyle(@NonNull TextStyle unitStyle) {
        _unitStyle = unitStyle;
    }

    @Override
    public void setPriceStyle(@NonNull TextStyle priceStyle) {
        _priceStyle = priceStyle;
    }
}
