/*
 * Declares the four stock colors as readable and writable properties. The model factory reads
 * them, and other code can replace any of them after assembly.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StockAvailabilityStyle {
    public int getAvailableColor();
    public int getDeliverySpeedUnknownColor();
    public int getUnavailableColor();
    public int getUnknownColor();

    public void setAvailableColor(int color);
    public void setDeliverySpeedUnknownColor(int color);
    public void setUnavailableColor(int color);
    public void setUnknownColor(int color);
}
