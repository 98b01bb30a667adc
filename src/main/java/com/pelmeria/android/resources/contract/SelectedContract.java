/*
 * Holds the identifier of the chosen contract in one optional serialized field, so the value may
 * be null.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SelectedContract {

	@SerializableField(optional = true, type = 22, position = 0)
    protected IdentByteArray _selectedContractId;

    @Override
    public String toString() {
        return "SelectedContract [_selectedContractId=" + _selectedContractId + "]";
    }

    public IdentByteArray getSelectedContractId() {
        return _selectedContractId;
    }

    /**
     * Replaces the stored identifier, and null is accepted.
     */
    public void setSelectedContractId(IdentByteArray selectedContractId) {
        this._selectedContractId = selectedContractId;
    }
}
