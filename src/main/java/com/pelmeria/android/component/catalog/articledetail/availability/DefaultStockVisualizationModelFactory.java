/*
 * Turns a StockHelper's figures into a StockVisualizationModel of color, text and state, for the
 * total stock, a delivery speed, a delivery category or one warehouse. Init must supply the helper
 * before any create call. Each public method wraps its quantity lookup in a GetQuantityStrategy
 * and passes it to createModel. createModel returns a loading or unavailable model when one
 * applies, and only otherwise runs the lookup and lets createModelWithQuantity choose a color and
 * format the count.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = StockVisualizationModelFactory.class)
public class DefaultStockVisualizationModelFactory implements StockVisualizationModelFactory, ComponentAssembly {

    @Inject private Context _context;
    @NonNull private StockAvailabilityStyle _stockAvailabilityStyle;
    /**
     * Stays null until init runs. Every create path dereferences it, so init must come first.
     */
    @Nullable private StockHelper _stockHelper;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _stockAvailabilityStyle = factory.create(StockAvailabilityStyle.class);
    }

    @Override
    public void init(@NonNull StockHelper stockHelper) {
        _stockHelper = stockHelper;
    }

    @NonNull
    @Override
    public StockVisualizationModel createModelForSum() {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        // Because the quantity here is the total itself, a zero total always gets the unavailable
        // color. STANDARD speed means a positive total never gets the delivery-speed-unknown
        // color.
        StockVisualizationModel model = createModel(DeliverySpeed.STANDARD, true, new GetQuantityStrategy() {
            @Override
            public int getQuantity() {
                return _stockHelper.available();
            }
        });
        return model;
    }

    @NonNull
    @Override
    public StockVisualizationModel createModelForDeliverySpeed(@NonNull final DeliverySpeed speed) {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        StockVisualizationModel model = createModel(speed, true, new GetQuantityStrategy() {
            @Override
            public int getQuantity() {
                return _stockHelper.availableForDeliverySpeed(speed);
            }
        });
        return model;
    }

    @NonNull
    @Override
    public StockVisualizationModel createModelForDeliveryCategory(@NonNull final DeliveryCategory category) {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        // The color follows the category's own delivery speed. A category whose speed is UNKNOWN
        // and that has stock gets the delivery-speed-unknown color.
        StockVisualizationModel model = createModel(category.getDeliverySpeed(), true, new GetQuantityStrategy() {
            @Override
            public int getQuantity() {
                return _stockHelper.availableForDeliveryCategory(category.getCategoryId());
            }
        });
        return model;
    }

    @NonNull
    @Override
    public StockVisualizationModel createModelForWarehouse(@NonNull final Ident32 warehouseId) {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        // Passing false means a warehouse with zero stock always gets the unknown color, even when
        // the overall total is also zero.
        StockVisualizationModel model = createModel(DeliverySpeed.STANDARD, false, new GetQuantityStrategy() {
            @Override
            public int getQuantity() {
                return _stockHelper.availableForWarehouse(warehouseId);
            }
        });
        return model;
    }

    @NonNull
    private StockVisualizationModel createModel(@NonNull DeliverySpeed deliverySpeed, boolean warehousesAreUnavailable, @NonNull GetQuantityStrategy strategy) {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        // The loading and unavailable cases are settled before the strategy runs, so no quantity
        // lookup is made while stock is loading or missing.
        StockVisualizationModel model = createModelIfUnavailableOrLoading();
        if (model != null) {
            return model;
        } else {
            int quantity = strategy.getQuantity();
            return createModelWithQuantity(deliverySpeed, quantity, warehousesAreUnavailable);
        }
    }

    @Nullable
    private StockVisualizationModel createModelIfUnavailableOrLoading() {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        // Loading is tested before availability, so a helper that reports both loading and not
        // available yields the LOADING model.
        if (_stockHelper.isStockLoading()) {
            return new StockVisualizationModel(_stockAvailabilityStyle.getUnknownColor(),
                                               _context.getString(R.string.resource_loading_placeholder),
                                               StockVisualizationModel.StockState.LOADING);
        }
        if (!_stockHelper.isStockAvailable()) {
            return new StockVisualizationModel(_stockAvailabilityStyle.getUnknownColor(),
                                               _context.getString(R.string.resource_unavailable_placeholder),
                                               StockVisualizationModel.StockState.UNAVAILABLE);
        }
        return null;
    }

    @NonNull
    private StockVisualizationModel createModelWithQuantity(@NonNull DeliverySpeed deliverySpeed, int quantity, boolean warehousesAreUnavailable) {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        int totalAvailable = _stockHelper.available();
        int color;
        // Worked cases: quantity 0 with total 0 and the flag true gives the unavailable color.
        // Quantity 0 with total 5 gives the unknown color. Quantity 3 at speed UNKNOWN gives the
        // delivery-speed-unknown color. Quantity 3 at STANDARD gives the available color.
        if (quantity == 0) {
            if (totalAvailable == 0 && warehousesAreUnavailable) {
                color = _stockAvailabilityStyle.getUnavailableColor();
            } else {
                color = _stockAvailabilityStyle.getUnknownColor();
            }
        } else if (deliverySpeed == DeliverySpeed.UNKNOWN) {
            color = _stockAvailabilityStyle.getDeliverySpeedUnknownColor();
        } else {
            color = _stockAvailabilityStyle.getAvailableColor();
        }
        // Integer.MAX_VALUE marks unlimited stock: the text becomes the always-available string
        // and the state INFINITE. Any other count, zero included, is shown as its decimal digits
        // with state AVAILABLE.
        boolean alwaysAvailable = quantity == Integer.MAX_VALUE;
        String stock = alwaysAvailable ? _context.getString(R.string.article_always_available) : String.valueOf(quantity);
        StockVisualizationModel.StockState stockState = alwaysAvailable ?  StockVisualizationModel.StockState.INFINITE :  StockVisualizationModel.StockState.AVAILABLE;
        return new StockVisualizationModel(color, stock, stockState);
    }

    /**
     * Defers the quantity lookup so createModel can decide whether to run it at all.
     */
    private interface GetQuantityStrategy {
        int getQuantity();
    }

}
