package com.pelmeria.android.component.order;

import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides whether the orders tab is shown.
 */
@ProductId
public interface OrdersTabVisibilityController extends TabVisibilityController {
}
