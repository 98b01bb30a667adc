/*
 * Keeps every default checkout setting and only turns off the option to choose delivery "as soon
 * as possible" by always returning false; it is registered as a singleton for the ambro path.
 */
package com.pelmeria.ambro.component.checkout;

import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.DefaultCheckoutConfiguration;
import com.pelmeria.utils.componentfactory.Product;

@Product(isSingleton = true, path = "commerce/foodservice/ambro", productId = CheckoutConfiguration.class)
public class AFCheckoutConfiguration extends DefaultCheckoutConfiguration {

    @Override
    public boolean showDeliveryDateSelectionOptionAsap() {
        return false;
    }
}
