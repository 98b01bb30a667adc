/*
 * Serves as the base for the three page types listed on its annotation, each of which reports one
 * of the int codes declared here. It holds the optional id and title shared by all pages. It also
 * supplies a hash over those two fields that each subclass extends.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents a content page
 *
 */
@PolymorphicObject(
    classes = {
            CellPage.class,
            HtmlPage.class,
            TextPage.class,
    }
)
public abstract class Page implements Polymorphic {
    private static final long serialVersionUID = 1L;

    // Type codes 0 to 2 match CellPage, HtmlPage and TextPage, in that order, through their
    // getType methods.
    public static final int CELL_PAGE = 0;
    public static final int HTML_PAGE = 1;
    public static final int TEXT_PAGE = 2;
    public static final byte STYLE_DEFAULT = 0;
    public static final byte STYLE_EXPANDED = 1;
    public static final byte STYLE_PREVIEW = 2;

    // Protected so subclasses can print it directly in their toString methods.
    @SerializableField(optional = true, position = 0, type = 13)
    protected String _id;

    @SerializableField(optional = true, position = 1, type = 13)
    protected String _title;

    @Override
    public int hashCode() {
        // Starts at 23 and folds in id and then title; each subclass begins from this result and
        // adds its own field.
        int result = 23;
        result = HashCodeUtil.hash(result, _id);
        result = HashCodeUtil.hash(result, _title);
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer =
                new StringBuffer().append("Page: id=" + _id + ", title=" + _title);
        return buffer.toString();
    }

    /**
     * Gets id - the page's optional identifier.
     */
    public String getId() {
        return _id;
    }

    /**
     * Gets title - the page's optional title.
     */
    public String getTitle() {
        return _title;
    }

}
