/*
 * Model wrapper around an address resource. Its factory methods either register the address with
 * the ResourceModelManager or build an ad hoc address under a freshly generated id without going
 * through the manager. Both private constructors go through init, which makes sure the resource
 * has a fields object before the id and resource are attached. Getters and setters delegate to the
 * wrapped resource, and getGeoUri turns the postal address into a geo query URI. State changes are
 * forwarded to a lazily created Observable that calls onAddressUpdated on AddressObserver
 * instances.
 */
package com.pelmeria.android.model.user.address;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.Person;

import java.io.Serializable;

public class Address extends ResourceModel<com.pelmeria.android.resources.address.Address> implements Serializable
{
    private static final long serialVersionUID = 20150416L;

    private Observable _observable;

    /**
     * Forwards every state change of the base model to this address's observers.
     */
    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        getObservable().notifyOnStateChanged(state);
    }

    // =========================================================================
    //  Constructors
    //
    // =========================================================================
    public Address()
    {
    }

    /**
     * Builds a new resource from the person and postal address, either of which may be null here.
     */
    private Address(@NonNull Ident id, @Nullable Person person, @Nullable PostalAddress postalAddress)
    {
        com.pelmeria.android.resources.address.Address address = new com.pelmeria.android.resources.address.Address();
        address.setPerson(person);
        address.setPostalAddress(postalAddress);
        init(id, address);
    }

    private Address(@NonNull Ident id, @NonNull com.pelmeria.android.resources.address.Address address)
    {
        init(id, address);
    }

    /**
     * If the resource arrives without fields, a default fields object from the address factory is
     * set first, so getFields does not return null for models built here.
     */
    private void init(@NonNull Ident id, @NonNull com.pelmeria.android.resources.address.Address address)
    {
        if (address.getFields() == null)
        {
            address.setFields(App.getInstance().getResourceFactory().getAddressFactory().createAddressFields());
        }

        this.setId(id);
        this.setResourceInstance(address, false);
    }

    // =========================================================================
    //  Factory methods
    //
    // =========================================================================
    public static Address create(IdentByteArray id)
    {
        // Starts from an empty address resource from the resource factory and registers it under
        // the given id.
        return Address.create(id, App.getInstance().getResourceFactory().createAddress());
    }

    @NonNull
    public static Address create(@NonNull Ident id, @NonNull com.pelmeria.android.resources.address.Address address)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();
        Address model = (Address) modelManager.createModel(ResourceId.ADDRESS, id, address);

        // createModel can return null; the code then falls back to the model already held for this
        // id, so the caller receives that existing model instead of null.
        return model == null ? (Address) modelManager.getModel(ResourceId.ADDRESS, id) : model;
    }

    /**
     * Creates an ad hoc address with the given person and
     * postal address. Ad hoc addresses are not yet loaded and it might be
     * possible that no id for the given address exists. Anyway an internal id
     * is set.
     *
     * @param person the person of the address.
     * @param postalAddress the postal address.
     * @return the ad hoc address.
     */
    public static Address createAdHocAddress(@NonNull Person person, @NonNull PostalAddress postalAddress)
    {
        // The constructor is called directly, so unlike create this does not pass the address
        // through the ResourceModelManager.
        Ident id = App.getInstance().getIdGenerator().generateAddressId();
        return new Address(id, person, postalAddress);
    }

    /**
     * Creates an ad hoc address by using the given resource.
     * Ad hoc addresses are not yet loaded.
     *
     * @param address the address object these use as data.
     * @return the ad hoc address.
     */
    public static Address createAdHocAddress(@NonNull com.pelmeria.android.resources.address.Address address)
    {
        Ident id = App.getInstance().getIdGenerator().generateAddressId();
        return new Address(id, address);
    }

    // =========================================================================
    //  Observable
    //
    // =========================================================================

    public void addObserver(AddressObserver observer, boolean notifyCurrentState)
    {
        getObservable().addObserver(observer, notifyCurrentState);
    }

    public AddressFields getFields()
    {
        return getInstance().getFields();
    }

    /**
     * Assembles "street number," then "zip town" then ",country", leaving out null parts. E.g.
     * street A, number 1, zip Z, town T and country C give geo:0,0?q=A 1,Z T,C; with every part
     * null, only a single space follows q=.
     */
    public Uri getGeoUri()
    {
        PostalAddress postalAddress = getPostalAddress();
        StringBuilder sb = new StringBuilder();
        String street = postalAddress.getStreet();
        String streetNumber = postalAddress.getStreetNumber();
        String zip = postalAddress.getZip();
        String town = postalAddress.getTown();
        String countryId = postalAddress.getCountryId();

        if (street != null)
        {
            sb.append(street);

            if (streetNumber != null)
            {
                sb.append(" ");
                sb.append(streetNumber);
            }

            // The comma follows the street even when the street number is missing.
            sb.append(",");
        }

        if (zip != null)
        {
            sb.append(zip);
        }

        // The space between zip and town is always added, even if one or both are null.
        sb.append(" ");

        if (town != null)
        {
            sb.append(town);
        }

        if (countryId != null)
        {
            sb.append(",");
            sb.append(countryId);
        }

        return Uri.parse("geo:0,0?q=" + sb.toString());
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public Observable getObservable()
    {
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public Person getPerson()
    {
        return getInstance().getPerson();
    }

    public PostalAddress getPostalAddress()
    {
        return getInstance().getPostalAddress();
    }

    public boolean isReadOnly()
    {
        return getInstance().isReadOnly();
    }

    public void removeObserver(AddressObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    public void setPerson(Person person)
    {
        getInstance().setPerson(person);
    }

    public void setPostalAddress(PostalAddress postalAddress)
    {
        getInstance().setPostalAddress(postalAddress);
    }

    // =========================================================================
    //  Resource delegates
    //
    // =========================================================================

    /**
     * Gets the resource wrapped within this model.
     *
     * @return the resource.
     */
    public com.pelmeria.android.resources.address.Address getAddress()
    {
        // Returns the same resource object the getters and setters work on, so changes made to it
        // show through this model.
        return getInstance();
    }
    // =========================================================================
    //  Observable implementation
    //
    // =========================================================================
    public static class Observable extends ResourceModelObservable<Address, AddressObserver>
    {
        public Observable(Address model)
        {
            super(model);
        }

        /**
         * Called by the base observable for each observer when the model is updated.
         */
        public void notifyModelUpdated(AddressObserver observer, Address model)
        {
            observer.onAddressUpdated(model);
        }
    }
}
