/*
 * Converts between SOAP address types and Address models by delegating the field mapping to the
 * app's AddressFactory, which is looked up again on each call. fromSoap builds a new model
 * directly rather than through the ResourceModelManager. toSoap converts the model's wrapped
 * resource.
 */
package com.pelmeria.android.model.user.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Converts SOAP-objects (xml.types) to {@link Address} models and vice versa.
 */

@Product(path = "commerce" , productId = AddressAssembler.class)
public class DefaultAddressAssembler implements AddressAssembler
{

    @Override
    @NonNull
    public Address fromSoap(@NonNull com.pelmeria.xml.types.Address address)
    {
        AddressFactory addressFactory = createAddressFactory();
        com.pelmeria.android.resources.address.Address addressResource = addressFactory.buildAddress(address);

        Address result = new Address();
        result.setResourceId(ResourceId.ADDRESS);

        // A SOAP address without an id leaves the model's id unset rather than generating one.
        if (address.getId() != null)
        {
            result.setId(new IdentByteArray(address.getId()));
        }

        result.setResourceInstance(addressResource, false);

        return result;
    }

    @Override
    @NonNull
    public com.pelmeria.xml.types.Address toSoap(@NonNull Address address)
    {
        AddressFactory addressFactory = createAddressFactory();
        return addressFactory.buildSoapAddress(address.getAddress());
    }

    @NonNull
    private AddressFactory createAddressFactory()
    {
        return App.getInstance().getResourceFactory().getAddressFactory();
    }

}
