/*
 * Drives one availability cell. updateView feeds it a lock flag and a stock helper, getCell
 * exposes the view, and isEnabled reports the state derived from those inputs.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ArticleAvailabilityController {
    public void updateView(boolean isArticleLocked, @NonNull StockHelper stockHelper);
    public ComponentUI getCell();
    public boolean isEnabled();
}
