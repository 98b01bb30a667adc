/*
 * Mutable integer quantity in which Integer.MAX_VALUE stands for unlimited. add saturates at that
 * value, so an unlimited quantity stays unlimited. min and max return one of the two given
 * objects, not a copy.
 */
package com.pelmeria.android.model.shop.stock;

public class Quantity {
    private int value;

    public Quantity() {
        this(0);
    }

    public Quantity(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Quantity(" + this.value + ")";
    }

    public static Quantity max(Quantity a, Quantity b) {
        // On equal values the first argument is returned.
        return a.getValue() >= b.getValue() ? a : b;
    }

    public static Quantity min(Quantity a, Quantity b) {
        // On equal values the first argument is returned.
        return a.getValue() <= b.getValue() ? a : b;
    }

    public void add(Quantity quantity) {
        this.add(quantity.getValue());
    }

    public void add(int quantity) {
        int ownQty = this.getValue();
        // Example: 5 + MAX_VALUE or MAX_VALUE + 5 gives MAX_VALUE, while 5 + 3 gives 8.
        int newQty = quantity != Integer.MAX_VALUE && ownQty != Integer.MAX_VALUE
                ? ownQty + quantity
                : Integer.MAX_VALUE;
        this.setValue(newQty);
    }

    public int getValue() {
        return this.value;
    }

    public boolean isUnlimited() {
        return this.value == Integer.MAX_VALUE;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
