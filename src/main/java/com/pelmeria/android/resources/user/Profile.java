package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.person.Person;

import java.util.Arrays;

/**
 * Encapsulates a principal including all explicit profile information as well
 * as other properties which are derived from the principal (see getter
 * functions for names) which influence the app's behavior.
 */
@SuppressWarnings("FieldCanBeLocal")
public class Profile
{
    @SerializableField(position = 0, optional = true, type = 22)
    private Person _person;

    /**
     * Not optional, so it must be non-null when serialized. It may be an empty array.
     */
    @SerializableField(position = 1, type = 23)
    private Ident32[] _preferredStoreIds;

    @SerializableField(position = 2, optional = true, type = 22)
    private Ident32 _selectedStoreId;

    @SerializableField(position = 3, optional = true, type = 22)
    private Ident32 _selectedDeliveryAreaId;

    @SerializableField(position = 4, optional = true, type = 22)
    private IdentByteArray _defaultDeliveryAddressId;

    @SerializableField(position = 5, optional = true, type = 22)
    private IdentByteArray _defaultInvoiceAddressId;

    /**
     * Type code 0 is used here for the primitive boolean, and the field defaults to false when
     * unset.
     */
    @SerializableField(position = 6, type = 0)
    private boolean _isPreferredMethodDelivery;

    @SerializableField(position = 7, type = 22)
    private ProfileFields _fields;

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("Profile:\n");
        result.append("person=").append(_person);
        result.append("\n_preferredStoreIds=").append(Arrays.toString(_preferredStoreIds));
        result.append("\ndefaultStoreId=").append(_selectedStoreId);
        // The label says warehouse but prints the delivery area ID.
        result.append("\ndefaultWarehouseId=").append(_selectedDeliveryAreaId);
        result.append("\ndefaultDeliveryAddressId=").append(_defaultDeliveryAddressId);
        result.append("\ndefaultInvoiceAddressId=").append(_defaultInvoiceAddressId);
        result.append("\nisPreferredMethodDelivery=").append(_isPreferredMethodDelivery);
        result.append("\nfields=").append(_fields);
        result.append("\n");
        return result.toString();
    }

    /**
     * @return A pointer to the address node below the person node which is used
     * as the default address for deliveries for this user (can be null).
     */
    public IdentByteArray getDefaultDeliveryAddressId()
    {
        return _defaultDeliveryAddressId;
    }

    /**
     * @return A pointer to the address node below the person node which is used
     * as the default address for invoices for this user (can be null).
     */
    public IdentByteArray getDefaultInvoiceAddressId()
    {
        return _defaultInvoiceAddressId;
    }

    /**
     * @return The selected store id for the profile.
     */
    public Ident32 getSelectedStoreId()
    {
        return _selectedStoreId;
    }

    /**
     * @return The selected delivery area id for the profile.
     */
    public Ident32 getSelectedDeliveryAreaId()
    {
        return _selectedDeliveryAreaId;
    }

    /**
     * @return <code>true</code> if the delivery method is preferred over the
     * pickup method, <code>false</code> otherwise.
     */
    public boolean isPreferredMethodDelivery()
    {
        return _isPreferredMethodDelivery;
    }

    /**
     * @return The collection of business and contact fields for the profile.
     */
    public ProfileFields getFields()
    {
        return _fields;
    }

    /**
     * @return The customer information about the user.
     */
    public Person getPerson()
    {
        return _person;
    }

    /**
     * @return The preferred store ids for this profile.
     */
    public Ident32[] getPreferredStoreIds()
    {
        // Returns the internal array itself, so changes to it affect this profile.
        return _preferredStoreIds;
    }

    /**
     * Sets the selected store id.
     */
    public void setSelectedStoreId(Ident32 id)
    {
        _selectedStoreId = id;
    }

    /**
     * Sets the selected delivery area id.
     */
    public void setSelectedDeliveryAreaId(Ident32 id)
    {
        _selectedDeliveryAreaId = id;
    }

    /**
     * Sets the profile fields.
     */
    public void setFields(ProfileFields fields)
    {
        _fields = fields;
    }

    /**
     * Stores the array without copying it. Because the field is not optional, it should not be set
     * to null before serialization.
     */
    public void setPreferredStoreIds(Ident32[] ids)
    {
        _preferredStoreIds = ids;
    }
}
