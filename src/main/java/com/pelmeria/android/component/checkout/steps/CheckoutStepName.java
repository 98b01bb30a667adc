/*
 * Lists the kinds of checkout step. Each kind has a fixed string returned by getName, which
 * differs from the constant's name(); for example, DELIVERY_ADDRESS gives "DeliveryAddress".
 */
package com.pelmeria.android.component.checkout.steps;

public enum CheckoutStepName {
    DELIVERY_ADDRESS("DeliveryAddress"),
    DELIVERY_CATEGORY("DeliveryCategory"),
    DELIVERY_DATE("DeliveryDate"),
    DELIVERY_DATE_PICKER("DeliveryDatePicker"),
    DELIVERY_METHOD("DeliveryMethod"),
    DELIVERY_OPTION("DeliveryOption"),
    ONE_OFF_ADDRESS("OneOffAddress"),
    ORDER_ACKNOWLEDGE("OrderAcknowledge"),
    PICKUP_STORE("PickupStore"),
    REMARK("Remark"),
    SUMMARY("Summary");

    private final String _name;

    CheckoutStepName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

}
