/*
 * Holds a cell with an optional title and a required text string, built through either
 * constructor. It compares, hashes and prints by both fields.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * Represents a cell containing an optional title and text.
 *
 */
public class  TextCell extends Cell{

    /**
     * Optional, so a cell may carry text with no heading; in that case getTitle returns null.
     */
    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    @SerializableField(position = 1, type = 13)
    private String _text;

    /**
     * Required empty constructor for serialization.
     */
    public TextCell() {
    }

    /**
     * Constructor.
     */
    public TextCell(@Nullable String title, @NonNull String text) {
        _title = title;
        _text = text;
    }

    @Override
    public int getType() {
        return TEXT_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        TextCell rhs = (TextCell)o;
        // Null titles compare equal through Objects.equals, so TextCell(null, "a") equals another
        // TextCell(null, "a").
        return Objects.equals(_title, rhs._title) &&
                Objects.equals(_text, rhs._text);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal cells always produce equal hash
        // codes.
        return Objects.hash(_title, _text);
    }

    @Override
    public String toString() {
        // A null title prints as _title='null', which looks the same as the literal string "null".
        return "TextCell{" +
                "_title='" + _title + '\'' +
                ", _text='" + _text + '\'' +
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
     * Gets text - the cell's descriptive text.
     */
    @NonNull
    public String getText() {
        return _text;
    }

}
