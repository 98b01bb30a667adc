/*
 * Observable view over the ResourceModelManager's list of all address models. The constructor
 * subscribes to that list. Each time the list reports an update, every AddressListObserver is
 * notified with the current addresses through this class's own notifyObserver. Lookups and
 * deletions go straight to the underlying list.
 */
package com.pelmeria.android.model.user.address;

import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class AddressList
        implements ResourceModelList.Observer, Observable.Notifier<AddressListObserver>
{

    private Observable<AddressListObserver> _observable;
    private ResourceModelList<Address> _addresses;

    // =========================================================================
    //  Constructors
    //
    // =========================================================================
    public AddressList()
    {
        ResourceModelManager modelHelper = App.getInstance().getResourceModelManager();
        _observable = new Observable<AddressListObserver>(this);
        // Casting through the raw ResourceModelList type lets the returned list be treated as a
        // list of Address models.
        _addresses = (ResourceModelList<Address>) (ResourceModelList) modelHelper.getAllModels(ResourceId.ADDRESS);
        // Registration happens after _observable is set, so an update arriving at once can already
        // be forwarded.
        _addresses.addObserver(this);
    }

    // =========================================================================
    //  Notifier
    //
    // =========================================================================
    public void notifyObserver(AddressListObserver addressListObserver, int i, Object o)
    {
        // Ignores the code and argument; each observer receives the full current list of
        // addresses.
        addressListObserver.onAddressesUpdated(getAddresses());
    }

    // =========================================================================
    //  ResourceModelList.Observer
    //
    // =========================================================================
    public void onModelListUpdated(ResourceModelList<?> resourceModelList)
    {
        _observable.notifyObservers(0);
    }

    // =========================================================================
    //  Observers
    //
    // =========================================================================
    public void addObserver(AddressListObserver addressListObserver, boolean updateImmediate)
    {
        _observable.addObserver(addressListObserver);

        // An immediate callback is sent only when the list is already loaded; otherwise the
        // observer waits for the next list update.
        if (updateImmediate)
        {
            if (_addresses.isLoaded())
            {
                _observable.notifyObserver(addressListObserver, 0);
            }
        }
    }

    // =========================================================================
    //  ResourceModelList methods
    //
    // =========================================================================
    public void deleteAll()
    {
        _addresses.deleteAll();
    }

    @Nullable
    public Address getAddress(IdentByteArray addressId)
    {
        // Linear scan comparing the given id with each model's id; returns null when no address
        // matches.
        for (Address address : getAddresses())
        {
            if (addressId.equals(address.getId()))
            {
                return address;
            }
        }
        return null;
    }

    public List<Address> getAddresses()
    {
        return _addresses.getModels();
    }

    public EntityList<Address> getEntityList()
    {
        // Builds a new wrapper around the same underlying list on each call.
        return new ResourceModelListEntityList<Address>(_addresses);
    }

    public void removeObserver(AddressListObserver addressListObserver)
    {
        _observable.removeObserver(addressListObserver);
    }
}
