package com.pelmeria.android.resources.page;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.List;
import java.util.Objects;

/**
 * Represents a cell containing an optional title, and a list of imageIds.
 *
 */
public class ImagesCell extends Cell {

    /**
     * Declared before the title but serialized at position 1; position, not field order, sets the
     * wire order.
     */
    @SerializableField(position = 1, type = 24)
    private List<Ident32> _imageIds;

    /**
     * Optional title, serialized first.
     */
    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    @Override
    public int getType() {
        return IMAGES_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ImagesCell rhs = (ImagesCell)o;
        // Same fields as hashCode, so equal cells share a hash code.
        return Objects.equals(_imageIds, rhs._imageIds) &&
                Objects.equals(_title, rhs._title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_imageIds, _title);
    }

    @Override
    public String toString() {
        return "ImagesCell {" +
                "_imageIds=" + _imageIds +
                ", _title='" + _title + '\'' +
                '}';
    }

    /**
     * Gets imageIds - the cell's list of imageIds.
     */
    public List<Ident32> getImageIds() {
        return _imageIds;
    }

    /**
     * Gets title - the cell's title or null if none.
     */
    @Nullable
    public String getTitle() {
        return _title;
    }

}
