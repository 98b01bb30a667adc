/*
 * An empty base for extra checkout fields; registered overrides supply the content.
 */
package com.pelmeria.android.component.checkout.model;

public class CheckoutDataFields {
}
