/*
 * Two independent flags, one for gross prices and one for net prices; both may be true, as they
 * are in the default product.
 */
package com.pelmeria.android.model.user.price;

/**
 * Gives the price visibility setting a user starts with, before choosing one; the user's
 * permissions still decide which prices may be seen.
 */
public interface InitialPriceVisibilityStrategy {

    boolean isGrossPriceVisible();

    boolean isNetPriceVisible();
}
