/*
 * Holds one key string and one value string and serves as the list element of KeyValuesCell. Both
 * strings are required, and both are used for equality and hashing.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class KeyValuePair {
    @SerializableField(position = 0, type = 13)
    private String _key;

    @SerializableField(position = 1, type = 13)
    private String _value;

    /**
     * Required empty constructor for serialization.
     */
    public KeyValuePair() {
    }

    /**
     * Constructor.
     */
    public KeyValuePair(@NonNull String key, @NonNull String value) {
        _key = key;
        _value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        KeyValuePair rhs = (KeyValuePair)o;
        // Pairs are equal only when both key and value match, so ("a", "1") differs from ("a",
        // "2").
        return Objects.equals(_key, rhs._key) &&
                Objects.equals(_value, rhs._value);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so lists of pairs compare and hash
        // consistently.
        return Objects.hash(_key, _value);
    }

    @Override
    public String toString() {
        return "KeyValuePair{" +
                "_key='" + _key + '\'' +
                ", _value='" + _value + '\'' +
                '}';
    }

    /**
     * Gets key - the pair's key.
     */
    @NonNull
    public String getKey() {
        return _key;
    }

    /**
     * Gets value - the pair's value.
     */
    @NonNull
    public String getValue() {
        return _value;
    }
}
