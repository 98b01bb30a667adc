/*
 * Holds a cell that shows one image, identified by a single Ident32; equality, hashing and
 * printing all depend on that identifier alone.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Objects;

/**
 * Represents a cell containing a single imageId
 *
 */
public class BannerCell extends Cell {

    /**
     * Nothing in this class assigns it, so an instance made with the empty constructor holds null
     * until the field is filled from outside this class.
     */
    @SerializableField(position = 0, type = 22)
    private Ident32 _imageId;

    /**
     * Required empty constructor for serialization.
     */
    public BannerCell(){
    }

    @Override
    public int getType() {
        return BANNER_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        BannerCell rhs = (BannerCell)o;
        // Objects.equals treats two null ids as equal, so two unfilled BannerCells compare equal.
        return Objects.equals(_imageId, rhs._imageId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_imageId);
    }

    @Override
    public String toString() {
        return "BannerCell{" +
                "_imageId=" + _imageId +
                '}';
    }

    /**
     * Gets imageId - the cell's ident32.
     */
    @NonNull
    public Ident32 getImageId() {
        return _imageId;
    }
}
