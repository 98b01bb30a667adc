/*
 * Immutable label and price text for one line of a total, plus a flag that selects the rebate or
 * the surcharge style.
 */
package com.pelmeria.android.component.common.item.total;

import android.support.annotation.Nullable;

public class TotalModelEntry {

    @Nullable
    public final String label;

    @Nullable
    public final String price;

    public final boolean isRebate;

    /**
     * Defaults isRebate to false, so the line is styled as a surcharge.
     */
    public TotalModelEntry(@Nullable String label, @Nullable String price) {
        this(label, price, false);
    }

    public TotalModelEntry(
            @Nullable String label,
            @Nullable String price,
            boolean isRebate) {
        this.label = label;
        this.price = price;
        this.isRebate = isRebate;
    }
}
