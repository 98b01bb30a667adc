package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.TabVisibilityController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides whether the basket tab is shown.
 */
@ProductId
public interface BasketTabVisibilityController extends TabVisibilityController {
}
