package com.pelmeria.android.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFactory;

/**
 * Creates resource instances; the address and contract factories are created lazily and cached.
 */

public class ResourceFactory {

    /**
     * Each factory is created on first use and then reused for the life of this object. The null
     * checks are unsynchronized, so concurrent first calls may each build a factory.
     */
    private App _app;
    private AddressFactory _addressFactory;
    private ContractFactory _contractFactory;

    public ResourceFactory(App app) {
        _app = app;
    }

    /**
     * Creates a new {@link Address} instance.
     */
    public @NonNull Address createAddress() {
        return getAddressFactory().createAddress();
    }

    /**
     *  Creates a new {@link Address} instance from an XML address.
     * @param gmlAddress Address to be converted
     * @return created address.
     */
    public @NonNull Address createAddress(com.pelmeria.xml.types.Address gmlAddress) {
        return getAddressFactory().buildAddress(gmlAddress);
    }

    /**
     * Creates a new {@link Contract} instance.
     */
    public @NonNull Contract createContract() {
        return getContractFactory().createContract();
    }

    /**
     * Looks up the class registered for resourceId and calls its no-argument constructor. That
     * class must have an accessible no-argument constructor; any reflection failure is rethrown
     * unchecked with the original cause kept.
     */
    public @NonNull Object createInstance(int resourceId) {
        Resource resource = _app.getCoreService().getResource(resourceId);
        Class<?> clazz = resource.getResourceClass();
        try {
            return clazz.newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Reads the ADDRESS resource only on first call; later calls return the cached factory even if
     * the resource changes.
     */
    public AddressFactory getAddressFactory() {
        if (_addressFactory == null) {
            Resource resource = _app.getCoreService().getResource(ResourceId.ADDRESS);
            _addressFactory = new AddressFactory(resource);
        }
        return _addressFactory;
    }

    /**
     * Reads the CONTRACT resource only on first call, like getAddressFactory.
     */
    public ContractFactory getContractFactory() {
        if (_contractFactory == null) {
            Resource resource = _app.getCoreService().getResource(ResourceId.CONTRACT);
            _contractFactory = new ContractFactory(resource);
        }
        return _contractFactory;
    }
}
