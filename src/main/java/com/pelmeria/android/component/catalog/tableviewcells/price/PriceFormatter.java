/*
 * Contract for turning a price and display unit into a main price text and an optional old price
 * text, read back after update.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceFormatter {
    void update(@NonNull Price price, Unit unit);
    String getFormattedPrice();
    String getFormattedOldPrice();
}
