package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;
import java.util.Objects;

/**
 * Represents a cell containing an optional title, and a list of key-value pairs.
 *
 */
public class KeyValuesCell extends Cell {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    /**
     * Required list of pairs; order matters for equality, and duplicate keys are kept as separate
     * entries.
     */
    @SerializableField(position = 1, type = 24)
    private List<KeyValuePair> _keyValuePairs;


    /**
     * Required empty constructor for serialization.
     */
    public KeyValuesCell() {
    }

    /**
     * Constructor.
     */
    public KeyValuesCell(@Nullable String title, @NonNull List<KeyValuePair> keyValuePairs) {
        _title = title;
        // The list is stored by reference, so later changes by the caller show through this cell.
        _keyValuePairs = keyValuePairs;
    }


    @Override
    public int getType() {
        return KEY_VALUES_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        KeyValuesCell rhs = (KeyValuesCell)o;
        // List equality compares pairs in order using KeyValuePair equals.
        return Objects.equals(_title, rhs._title) &&
                Objects.equals(_keyValuePairs, rhs._keyValuePairs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_title, _keyValuePairs);
    }

    @Override
    public String toString() {
        return "KeyValuesCell{" +
                "_title='" + _title + '\'' +
                ", _keyValuePairs=" + _keyValuePairs +
                '}';
    }

    /**
     * Gets title - the cell's title or null if none.
     */
    @Nullable
    public String getTitle() {
        return _title;
    }

    /**
     * Gets keyValuePairs - list of individual key-value pairs
     */
    @NonNull
    public List<KeyValuePair> getKeyValuePairs() {
        return _keyValuePairs;
    }

}
