/*
 * Orders tab visibility implemented entirely by the permission-based base class, configured with
 * the single READ_ORDER permission.
 */
package com.pelmeria.android.component.order;

import com.pelmeria.android.common.tabbar.TabPermissionVisibilityController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the orders tab only while the user's role may read orders.
 */
@Product(path = "commerce", productId = OrdersTabVisibilityController.class)
public class DefaultOrdersTabVisibilityController extends TabPermissionVisibilityController
        implements OrdersTabVisibilityController {

    public DefaultOrdersTabVisibilityController() {
        // The base class is given the one permission to check.
        super(Permission.READ_ORDER);
    }
}
