/*
 * Holds a named, optionally dated shopping list with a read-only flag, a fields object and
 * positions keyed by byte-array identifiers. setPositions and getPositions each copy the positions
 * map, so their callers never share the stored map. Insertion order is kept by using
 * LinkedHashMap.
 */
package com.pelmeria.android.resources.lists;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShoppingList {

    @SerializableField(position = 0, type = 29)
    protected Map<IdentByteArray, Position> _positions;
    @SerializableField(position = 1, type = 13)
    private String _name;
    @SerializableField(optional = true, position = 2, type = 22)
    private DateTime _date;
    @SerializableField(position = 3, type = 0)
    private boolean _readOnly;
    @SerializableField(position = 4, type = 22)
    private ShoppingListFields _fields;

    public ShoppingList() {

    }

    /**
     * Leaves positions null, which getPositions reports as an empty map.
     */
    public ShoppingList(ShoppingListFields _fields) {
        this._fields = _fields;
    }

    public DateTime getDate() {
        return _date;
    }

    public ShoppingListFields getFields() {
        return _fields;
    }

    public String getName() {
        return _name;
    }

    /**
     * Builds a fresh LinkedHashMap on every call, empty when no positions are stored, so edits to
     * the result do not reach this list.
     */
    @NonNull
    public LinkedHashMap<IdentByteArray, Position> getPositions() {
        if (_positions == null) {
            return new LinkedHashMap<>();
        }

        return new LinkedHashMap<>(_positions);
    }

    public boolean isReadOnly() {
        return _readOnly;
    }

    public void setDate(DateTime _date) {
        this._date = _date;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    /**
     * A null argument stores an immutable empty map; any other map is copied so later changes by
     * the caller do not affect this list.
     */
    public void setPositions(@Nullable Map<IdentByteArray, Position> positions) {
        if (positions == null) {
            this._positions = Collections.emptyMap();
        } else {
            this._positions = new LinkedHashMap<>(positions);
        }
    }

    public void setReadOnly(boolean _readOnly) {
        this._readOnly = _readOnly;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        s.append("ShoppingList: ");
        s.append("name=");
        s.append(_name);
        s.append(", date=");
        s.append(_date);
        s.append(", readOnly=");
        s.append(_readOnly);
        s.append("\n, fields=");
        s.append(_fields);
        s.append(_positions);
        s.append("\n");

        return s.toString();
    }
}
