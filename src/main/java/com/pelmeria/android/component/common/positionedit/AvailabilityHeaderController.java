/*
 * Controller of a stock header view; init takes the context before getView, and setStock gives it
 * the observable stock to show.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the stock of a position's article above the position dialog.
 */
@ProductId
public interface AvailabilityHeaderController {
    View getView();

    void init(Context context);

    void setStock(Stock.Observable stock);
}
