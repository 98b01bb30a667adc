/*
 * Models a physical store: active flag, name, optional image, cell groups, postal address,
 * optional warehouse link, supply options and extra fields. The serializer reads them in that
 * position order, or the full constructor sets them directly. Store implements Serializable for
 * Java serialization and Comparable so that stores sort by name regardless of case. The getters
 * return the stored array and list themselves, so callers share the store's state.
 */
package com.pelmeria.android.resources.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Store implements Serializable, Comparable<Store> {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized stores fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 20120117L;

    @SerializableField(position = 0, type = 0)
    private boolean _active;
    @SerializableField(position = 1, type = 13)
    private String _name;
    /**
     * Optional in the serialized form, so a store may have no image and getImageId may return
     * null.
     */
    @SerializableField(position = 2, type = 22, optional = true)
    @Nullable
    private Ident32 _imageId;
    @SerializableField(position = 3, type = 23)
    private CellGroup[] _cellGroups;
    @SerializableField(position = 4, type = 22)
    private PostalAddress _address;
    /**
     * Optional like the image id, so getWarehouseId may return null.
     */
    @SerializableField(position = 5, type = 22, optional = true)
    @Nullable
    private Ident32 _warehouseId;
    @SerializableField(position = 6, type = 24)
    private List<SupplyOption> _supplyOptions;
    @SerializableField(position = 7, type = 22)
    private StoreFields _fields;

    public Store() {
    }

    /**
     * Stores each argument as given, without copying. The annotations mark which ones may be null,
     * but nothing here checks them.
     */
    public Store(boolean active, @NonNull String name, @Nullable Ident32 imageId, @NonNull CellGroup[] cellGroups, @NonNull PostalAddress address, @Nullable Ident32 warehouseId, @NonNull List<SupplyOption> supplyOptions, @NonNull StoreFields fields) {
        _active = active;
        _name = name;
        _imageId = imageId;
        _cellGroups = cellGroups;
        _address = address;
        _warehouseId = warehouseId;
        _supplyOptions = supplyOptions;
        _fields = fields;
    }

    public boolean isActive() {
        return _active;
    }

    @NonNull
    public String getName() {
        return _name;
    }

    @Nullable
    public Ident32 getImageId() {
        return _imageId;
    }

    @NonNull
    public CellGroup[] getCellGroups() {
        return _cellGroups;
    }

    @NonNull
    public PostalAddress getAddress() {
        return _address;
    }

    @Nullable
    public Ident32 getWarehouseId() {
        return _warehouseId;
    }

    @NonNull
    public List<SupplyOption> getSupplyOptions() {
        return _supplyOptions;
    }

    @NonNull
    public StoreFields getFields() {
        return _fields;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Store: , active=").append(_active);
        sb.append(" name=").append(_name);
        sb.append(", imageId=").append(_imageId);
        sb.append(", cellGroups=").append(Arrays.toString(_cellGroups));
        sb.append(", address=").append(_address);
        sb.append(", warehouseId=").append(_warehouseId);
        sb.append(", supplyOptions=").append(_supplyOptions);
        sb.append(", fields=").append(_fields);
        return sb.toString();
    }

    @Override
    public int compareTo(@NonNull Store another) {
        // Orders by name ignoring case, so "alpha" sorts before "Beta". Two stores whose names
        // differ only in case compare as 0, so a TreeSet keeps only one of them; a null name
        // throws.
        return getName().compareToIgnoreCase(another.getName());
    }
}
