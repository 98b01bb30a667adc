/*
 * Represents a page identified by a tag string, on top of Page's id and title.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents a content page containing html content.
 *
 */
public class HtmlPage extends Page {

    private static final long serialVersionUID = 1L;

    /**
     * Not marked optional, though the constructor parameter carries no nullness annotation.
     */
    @SerializableField(position = 0, type = 13)
    private String _tag;

    /**
     * Required empty constructor for serialization.
     */
    public HtmlPage(){
    }

    /**
     * Constructor.
     */
    public HtmlPage(String tag) {
        _tag = tag;
    }

    @Override
    public int hashCode() {
        // Begins with Page's hash of id and title and then folds in the tag, so all three fields
        // affect the result.
        int result = super.hashCode();
        result = HashCodeUtil.hash(result, _tag);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Writes the inherited protected fields directly instead of calling Page.toString, so the
        // output reads "HtmlPage: id=..., title=..., tag=...".
        builder.append("HtmlPage: id=").append(_id);
        builder.append(", title=").append(_title);
        builder.append(", tag=").append(_tag);
        return builder.toString();
    }

    @Override
    public int getType() {
        return HTML_PAGE;
    }

    /**
     * Gets tag - the page's tag.
     */
    public String getTag() {
        return _tag;
    }

}
