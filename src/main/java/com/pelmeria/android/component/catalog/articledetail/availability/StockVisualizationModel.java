/*
 * Immutable value holding the indicator color, the stock text and a state for one stock display.
 * The model factory builds it, and the cell controller reads its public final fields.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class StockVisualizationModel {

    @NonNull public final String stock;
    @ColorInt public final int color;
    @NonNull public final StockState stockState;

    public enum StockState {
        AVAILABLE, INFINITE, LOADING, UNAVAILABLE,
    }

    public StockVisualizationModel(@ColorInt int color, @NonNull String stock, @NonNull StockState stockState) {
        this.stock = stock;
        this.color = color;
        this.stockState = stockState;
    }

}
