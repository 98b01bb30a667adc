/*
 * Holds a cell whose only content is an HTML body string; equality, hashing and printing all
 * depend on that string alone.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

/**
 * Represents a cell containing html content.
 *
 */
public class HtmlCell extends Cell{

    @SerializableField(position = 0, type = 13)
    private String _htmlBody;

    /**
     * Required empty constructor for serialization.
     */
    public HtmlCell() {
    }

    /**
     * Constructor.
     */
    public HtmlCell(@NonNull String htmlBody) {
        _htmlBody = htmlBody;
    }

    @Override
    public int getType() {
        return HTML_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        HtmlCell rhs = (HtmlCell)o;
        // Compares the raw strings, so markup that differs only in whitespace makes unequal cells.
        return Objects.equals(_htmlBody, rhs._htmlBody);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_htmlBody);
    }

    @Override
    public String toString() {
        // Prints the whole body between single quotes, so long HTML produces equally long output.
        return "HtmlCell{" +
                "_htmlBody='" + _htmlBody + '\'' +
                '}';
    }

    /**
     * Gets htmlBody - the html text to be displayed.
     */
    @NonNull
    public String getHtmlBody() {
        return _htmlBody;
    }

}
