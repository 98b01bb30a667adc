/*
 * Contract for the styles the price summary controller uses for its container, its quantity and
 * price row, dividers, detail rows and total. Every getter must return non-null. The controller
 * reads the detail-row style each time it adds a row, so a style set later applies only to rows
 * added after it.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.divider.DividerStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerPriceSummaryStyle
{
    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    QuantityPriceOutlineStyle getQuantityPriceOutlineStyle();

    @NonNull
    DividerStyle getDividerStyle();

    @NonNull
    SimpleKeyValueStyle getPriceDetailStyle();

    @NonNull
    SimpleKeyValueStyle getTotalStyle();

    void setContainerStyle(@NonNull LinearLayoutStyle containerStyle);

    void setQuantityPriceOutlineStyle(@NonNull QuantityPriceOutlineStyle quantityPriceOutlineStyle);

    void setDividerStyle(@NonNull DividerStyle dividerStyle);

    void setPriceDetailStyle(@NonNull SimpleKeyValueStyle priceDetailStyle);

    void setTotalStyle(@NonNull SimpleKeyValueStyle totalStyle);

}
