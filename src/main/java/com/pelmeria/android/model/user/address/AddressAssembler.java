package com.pelmeria.android.model.user.address;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Converts SOAP-objects (xml.types) to {@link Address} models and vice versa.
 */
@ProductId
public interface AddressAssembler
{

    /**
     * Both conversions are declared non-null for non-null input.
     */
    @NonNull
    Address fromSoap(@NonNull com.pelmeria.xml.types.Address address);

    @NonNull
    com.pelmeria.xml.types.Address toSoap(@NonNull Address address);

}
