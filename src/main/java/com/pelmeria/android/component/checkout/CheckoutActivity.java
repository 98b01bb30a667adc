package com.pelmeria.android.component.checkout;

/**
 * Product id of the activity that runs the checkout; the basket starts the class the component
 * factory picks for it.
 */
public interface CheckoutActivity {
}
