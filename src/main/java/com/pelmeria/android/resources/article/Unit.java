/*
 * A value object that pairs a unit name with a quantity. Equality and hashing use both, but
 * toString shows only the name, so units with the same name and different quantities print the
 * same.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;
import java.util.Objects;

public class Unit implements Serializable {
    private static final long serialVersionUID = 20150917L;

    @SerializableField(position = 1, type = 13)
    private String _name;
    @SerializableField(position = 0, type = 6)
    private int _quantity;


    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        Unit unit = (Unit) o;
        // Objects.equals allows null names: two units with quantity 6 and null names are equal.
        return (_quantity == unit._quantity && Objects.equals(_name, unit._name));
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal units always share a hash
        // code.
        return Objects.hash(_quantity, _name);
    }


    @Override
    public String toString() {
        // Returns null when no name has been set.
        return _name;
    }


    /**
     * The unit name;
     */
    public String getName() {
        return _name;
    }


    /**
     * The quantity attached to this unit.
     */
    public int getQuantity() {
        return _quantity;
    }


    /**
     * sets the unit name
     */
    public void setName(String name) {
        this._name = name;
    }


    /**
     * sets the quantity of the unit
     */
    public void setQuantity(int quantity) {
        this._quantity = quantity;
    }
}
