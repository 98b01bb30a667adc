/*
 * Callback that hands observers the updated grouping, typed as the concrete
 * DefaultGroupedSupplyOptions.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

public interface GroupedSupplyOptionsObserver {
    void onGroupedSupplyOptionsUpdated(@NonNull DefaultGroupedSupplyOptions groupedSupplyOptions);
}
