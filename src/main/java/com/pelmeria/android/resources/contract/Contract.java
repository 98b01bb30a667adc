/*
 * Data object for a contract that the serializer fills from four annotated fields in position
 * order. Only the contract fields entry is not marked optional. Getters read the values back, and
 * setters let ContractFactory and other callers fill a new instance.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class Contract {

	@SerializableField(optional = true, type = 13, position = 0)
    protected String _number;
    @SerializableField(optional = true, type = 13, position = 1)
    protected String _name;
    /**
     * Marked optional, so it may be null after deserialization.
     */
    @SerializableField(optional = true, type = 22, position = 2)
    protected IdentByteArray _deliveryAddressId;
    @SerializableField(type = 22, position = 3)
    protected ContractFields _contractFields;

    @Override
    public String toString() {
        return "Contract [_number=" + _number + ", _name=" + _name + ", _deliveryAddressId=" + _deliveryAddressId
                + ", _contractFields=" + _contractFields + "]";
    }

    public IdentByteArray getDeliveryAddressId() {
        return _deliveryAddressId;
    }

    public ContractFields getFields() {
        return _contractFields;
    }

    public String getName() {
        return _name;
    }

    public String getNumber() {
        return _number;
    }

    /**
     * ContractFactory calls this right after creating the instance, so a new contract always has a
     * fields object.
     */
    public void setContractFields(ContractFields contractFields) {
        this._contractFields = contractFields;
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setNumber(String number) {
        this._number = number;
    }

}
