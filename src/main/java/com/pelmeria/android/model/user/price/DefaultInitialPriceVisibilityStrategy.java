/*
 * The default component-factory product for InitialPriceVisibilityStrategy under the "commerce"
 * path. Both methods return true unconditionally; another product registered for the same id can
 * change the starting visibility.
 */
package com.pelmeria.android.model.user.price;

import com.pelmeria.utils.componentfactory.Product;

/**
 * Starts with gross and net prices shown, so the user sees every price the permissions allow.
 */
@Product(path = "commerce", productId = InitialPriceVisibilityStrategy.class)
public class DefaultInitialPriceVisibilityStrategy implements InitialPriceVisibilityStrategy {

    @Override
    public boolean isGrossPriceVisible() {
        return true;
    }

    @Override
    public boolean isNetPriceVisible() {
        return true;
    }
}
