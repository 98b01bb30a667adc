/*
 * Builds stock models from the StockHelper passed to init, which must be called before any create
 * method. Each create method narrows the count to the total, a delivery speed, a delivery category
 * or one warehouse, and returns a non-null model.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StockVisualizationModelFactory {
    public void init(@NonNull StockHelper stockHelper);
    @NonNull public StockVisualizationModel createModelForSum();
    @NonNull public StockVisualizationModel createModelForDeliverySpeed(@NonNull DeliverySpeed deliverySpeed);
    @NonNull public StockVisualizationModel createModelForDeliveryCategory(@NonNull DeliveryCategory deliveryCategory);
    @NonNull public StockVisualizationModel createModelForWarehouse(@NonNull Ident32 warehouseId);
}
