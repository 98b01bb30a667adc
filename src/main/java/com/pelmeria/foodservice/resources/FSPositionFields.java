/*
 * Extends position fields with an optional unit id and two optional texts, one for the quantity
 * and one for the delivered quantity. FSCoreServiceConfig installs it as the override for
 * PositionFields.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.position.PositionFields;

public class FSPositionFields extends PositionFields {

    @SerializableField(position= 0, type = 22, optional = true)
    private Ident32 _unitId;

    @SerializableField(position = 1, type= 13, optional = true)
    private String _quantityText;

    @SerializableField(position = 2, type= 13, optional = true)
    private String _deliveredQuantityText;

    @Nullable
    public String getDeliveredQuantityText() {
        return _deliveredQuantityText;
    }

    @Nullable
    public String getQuantityText() {
        return _quantityText;
    }

    @Nullable
    public Ident32 getUnitId() {
        return _unitId;
    }

    /**
     * The unit id is the only field with a setter, so it is the only one code can change after
     * construction. Passing null clears it.
     */
    public void setUnitId(@Nullable Ident32 unitId) {
        _unitId = unitId;
    }

    @NonNull
    @Override
    public String toString() {
        return "FSPositionFields{" +
                "_unitId=" + _unitId +
                ", _quantityText='" + _quantityText + '\'' +
                ", _deliveredQuantityText='" + _deliveredQuantityText + '\'' +
                '}';
    }

}
