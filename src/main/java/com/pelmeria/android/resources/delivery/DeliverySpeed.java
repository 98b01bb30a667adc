/*
 * Enumerates delivery speeds, with UNKNOWN beside the three named speeds.
 */
package com.pelmeria.android.resources.delivery;

public enum DeliverySpeed {
    EXPRESS,
    FAST,
    STANDARD,
    UNKNOWN
}
