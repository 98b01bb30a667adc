/*
 * Holds a cell with an optional title and a required list of article identifiers. It is populated
 * through the empty constructor during serialization or by the two-argument constructor, and
 * equals and hashCode both use the list and the title.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.List;
import java.util.Objects;

/**
 * Represents a cell containing an optional title, and a list of articleIds.
 *
 */
public class ArticlesCell extends Cell{

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    /**
     * Not optional; the list passed to the constructor is stored as-is, so later changes to that
     * list show through this cell.
     */
    @SerializableField(position = 1, type = 24)
    private List<Ident32> _articleIds;

    /**
     * Required empty constructor for serialization.
     */
    public ArticlesCell(){
    }

    /**
     * Constructor.
     */
    public ArticlesCell(@Nullable String title, @NonNull List<Ident32> articleIds) {
        _title = title;
        _articleIds = articleIds;
    }

    @Override
    public int getType() {
        return ARTICLES_CELL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        ArticlesCell rhs = (ArticlesCell)o;
        // List equality goes element by element in order, so ids [a, b] and [b, a] make unequal
        // cells.
        return Objects.equals(_articleIds, rhs._articleIds) &&
                Objects.equals(_title, rhs._title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_articleIds, _title);
    }

    @Override
    public String toString() {
        return "ArticlesCell{" +
                "_articleIds=" + _articleIds +
                ", _title='" + _title + '\'' +
                '}';
    }

    /**
     * Gets articleIds - the cell's list of articleIds.
     */
    @NonNull
    public List<Ident32> getArticleIds() {
        // Returns the stored list itself, so callers that modify it change this cell and its hash
        // code.
        return _articleIds;
    }

    /**
     * Gets title - the cell's title or null if none.
     */
    @Nullable
    public String getTitle() {
        return _title;
    }

}
