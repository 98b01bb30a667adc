package com.pelmeria.utils.componentfactory;

/**
 * Describes the form factor of a product. Different form factors allow for the same product to
 * have different implementations depending on whether the application is running on a phone or a
 * tablet. Each product can leave the form factor unspecified or assign it exactly one type.
 */
public enum FormFactor {
    /**
     * UNSPECIFIED is the fallback, used when no implementation exists for the running device's
     * form factor.
     */
    UNSPECIFIED,
    PHONE,
    TABLET
}
