package com.pelmeria.android.model.user.order;

import java.util.Comparator;

/**
 * The sort order of order lists; a product, chosen through the component factory.
 */
public interface OrderComparator extends Comparator<Order> {

}
