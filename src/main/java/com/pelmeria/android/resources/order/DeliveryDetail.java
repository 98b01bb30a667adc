/*
 * Holds the packages of a delivery with optional unload location, receipt and signature data. It
 * gives value equality over all four fields, so two details with equal contents compare and hash
 * alike.
 */
package com.pelmeria.android.resources.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.geolocation.GeoLocation;

import java.util.Arrays;
import java.util.Objects;

public class DeliveryDetail {

    @SerializableField(position = 0, type = 23)
    private Package[] _packages;
    @SerializableField(optional = true, position = 1, type = 22)
    private GeoLocation _unloadLocation;
    @SerializableField(optional = true, position = 2, type = 22)
    private Data _receipt;
    @SerializableField(optional = true, position = 3, type = 22)
    private Data _signature;

    public DeliveryDetail() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliveryDetail that = (DeliveryDetail) o;

        // Arrays.equals compares the packages element by element through Package.equals, and
        // Objects.equals treats two nulls as equal.
        return Arrays.equals(_packages, that._packages) &&
                Objects.equals(_unloadLocation, that._unloadLocation) &&
                Objects.equals(_receipt, that._receipt) &&
                Objects.equals(_signature, that._signature);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals so equal details get equal hashes. With every field
        // null, Objects.hash gives 29791 and Arrays.hashCode gives 0, so the result is 31 * 29791
        // = 923521.
        int result = Objects.hash(_unloadLocation, _receipt, _signature);
        result = 31 * result + Arrays.hashCode(_packages);
        return result;
    }

    @Override
    public String toString() {
        return "DeliveryDetail{" +
                "_packages=" + Arrays.toString(_packages) +
                ", _unloadLocation=" + _unloadLocation +
                ", _receipt=" + _receipt +
                ", _signature=" + _signature +
                '}';
    }

    /**
     * Marked non-null, yet a detail built by the no-argument constructor holds null until its
     * packages are filled in.
     */
    @NonNull
    public Package[] getPackages() {
        return _packages;
    }

    @Nullable
    public Data getReceipt() {
        return _receipt;
    }

    @Nullable
    public Data getSignature() {
        return _signature;
    }

    @Nullable
    public GeoLocation getUnloadLocation() {
        return _unloadLocation;
    }
}
