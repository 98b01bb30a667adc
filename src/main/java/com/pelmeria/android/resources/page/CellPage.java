/*
 * Represents a page made of an ordered array of cell groups, adding that array to the id and title
 * inherited from Page. Its hash extends the base page hash with the groups, and its text form
 * lists each group on its own indented line.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents a content page organized into a list of cell groups.
 *
 */
public class CellPage extends Page {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 23)
    private CellGroup[] _cellGroups;

    /**
     * Required empty constructor for serialization.
     */
    public CellPage(){
    }

    /**
     * Constructor.
     */
    public CellPage(@NonNull CellGroup[] cellGroups) {
        _cellGroups = cellGroups;
    }


    @Override
    public int hashCode() {
        // Starts from Page's hash of id and title, so those fields count toward the result before
        // the groups are folded in.
        int result = super.hashCode();
        result = HashCodeUtil.hash(result, _cellGroups);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CellPage: id=").append(_id);
        builder.append(", title=").append(_title);
        // The null check lets a page built with the empty constructor print without its groups.
        if (_cellGroups != null) {
            builder.append(", cellGroups count=" + _cellGroups.length + ":\n");
            for (int i = 0; i < _cellGroups.length; i++) {
                // Each CellGroup string already ends in a newline, so the extra one added here
                // leaves a blank line between groups.
                builder.append("  CellGroup [" + i + "]: " + _cellGroups[i] + "\n");
            }
        }
        return builder.toString();
    }

    @Override
    public int getType() {
        return CELL_PAGE;
    }

    /**
     * Gets cellGroups - the page's list of cellGroups (groups in list order)
     */
    public CellGroup[] getCellGroups() {
        return _cellGroups;
    }

}
