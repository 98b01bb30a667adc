/*
 * Holds the four int colors that stock models use for available stock, unknown delivery speed,
 * unavailable stock and unknown stock. Assemble writes fixed defaults into all four, and each
 * setter later replaces one of them.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = StockAvailabilityStyle.class)
public class DefaultStockAvailabilityStyle implements StockAvailabilityStyle, ComponentAssembly {

    /**
     * All four fields stay 0 until assemble runs, and each getter returns whatever value was last
     * written.
     */
    private int _availableColor;
    private int _deliverySpeedUnknownColor;
    private int _unavailableColor;
    private int _unknownColor;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // These literal int values are the defaults. A setter called later overwrites the matching
        // one, and calling assemble again would reset all four.
        _availableColor = -9775104;
        _deliverySpeedUnknownColor = -15815;
        _unavailableColor = -38646;
        _unknownColor = -3618868;
    }

    @Override
    public int getAvailableColor() {
        return _availableColor;
    }

    @Override
    public int getDeliverySpeedUnknownColor() {
        return _deliverySpeedUnknownColor;
    }

    @Override
    public int getUnavailableColor() {
        return _unavailableColor;
    }

    @Override
    public int getUnknownColor() {
        return _unknownColor;
    }

    @Override
    public void setAvailableColor(int color) {
        _availableColor = color;
    }

    @Override
    public void setDeliverySpeedUnknownColor(int color) {
        _deliverySpeedUnknownColor = color;
    }

    @Override
    public void setUnavailableColor(int color) {
        _unavailableColor = color;
    }

    @Override
    public void setUnknownColor(int color) {
        _unknownColor = color;
    }

}
