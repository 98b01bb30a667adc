/*
 * Groups an optionally named array of cells as one section of a CellPage. hashCode starts from 23
 * and folds in the name and then the cell array. toString prints a group header followed by one
 * indented line per cell.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;

/**
 * Represents a group of cells on a {@link CellPage Page}.
 *
 */
public class CellGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializableField(optional = true, position = 0, type = 13)
    private String _name;

    /**
     * Stored as given, and getCells returns this same array, so writes through either reference
     * change the group.
     */
    @SerializableField(position = 1, type = 23)
    private Cell[] _cells;

    /**
     * Required empty constructor for serialization.
     */
    public CellGroup(){
    }

    /**
     * Constructor.
     */
    public CellGroup(@Nullable String name, @NonNull Cell[] cells) {
        _name = name;
        _cells = cells;
    }

    @Override
    public int hashCode() {
        // Fields are folded in a fixed order, name before cells, so reordering these calls changes
        // every hash.
        int result = 23;
        result = HashCodeUtil.hash(result, _name);
        result = HashCodeUtil.hash(result, _cells);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CellGroup: name=").append(_name);
        // Reads the array length directly, so _cells must be non-null here; CellPage, by contrast,
        // checks its array first.
        builder.append(", cell count=").append(_cells.length);
        builder.append("\n");
        for (int i = 0; i < _cells.length; i++) {
            // For two cells this yields lines such as "    Cell[0]: TextCell{...}" and "
            // Cell[1]: ...", each ending in a newline.
            builder.append("    Cell[" + i + "]: ").append(_cells[i]);
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Gets name - the group's name or null if none.
     */
    @Nullable
    public String getName() {
        return _name;
    }

    /**
     * Gets cells - the group's list of cells.
     */
    @NonNull
    public Cell[] getCells() {
        return _cells;
    }

}
