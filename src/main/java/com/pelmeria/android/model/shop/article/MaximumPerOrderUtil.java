/*
 * Caps per-order quantity limits at the app-configured maximum, which is read once when the class
 * loads.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class MaximumPerOrderUtil {

    private static final int CONFIGURED_MAX = App.getInstance().getConfigInt(R.integer.maximumPerOrder);
    private static final int UNLIMITED_RAW = -1;
    
    public static int getAbsoluteMaximum() {
        return CONFIGURED_MAX;
    }
    
    /**
     * A raw value of -1 means unlimited and maps to the configured maximum. For example, raw 50
     * with a maximum of 20 gives 20.
     */
    public static int fromRaw(int raw) {
        if (raw == UNLIMITED_RAW) {
            raw = Integer.MAX_VALUE;
        }
        return Math.min(raw, CONFIGURED_MAX);
    }
    
}
