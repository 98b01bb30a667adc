/*
 * Contract for the styles of the outline row: one linear layout style for its container and one
 * text style each for the quantity, unit and price texts, applied together by
 * QuantityPriceOutlineUI.applyStyle.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPriceOutlineStyle
{
    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    TextStyle getQuantityStyle();

    @NonNull
    TextStyle getUnitStyle();

    @NonNull
    TextStyle getPriceStyle();

    void setContainerStyle(@NonNull LinearLayoutStyle containerStyle);

    void setQuantityStyle(@NonNull TextStyle quantityStyle);

    void setUnitStyle(@NonNull TextStyle unitStyle);

    void setPriceStyle(@NonNull TextStyle priceStyle);

}
