/*
 * Tab visibility controller for the basket tab, registered with the component factory under the
 * commerce path; TabPermissionVisibilityController does the permission check.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the basket tab only while the user's role may read the basket.
 */
@Product(path = "commerce", productId = BasketTabVisibilityController.class)
public class DefaultBasketTabVisibilityController extends TabPermissionVisibilityController
        implements BasketTabVisibilityController {

    public DefaultBasketTabVisibilityController() {
        // READ_BASKET is the one permission the base class tests.
        super(Permission.READ_BASKET);
    }
}
