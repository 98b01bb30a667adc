/*
 * Represents a page holding a single text string in addition to Page's id and title.
 */
package com.pelmeria.android.resources.page;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Represents a content page containing descriptive text.
 *
 */
public class TextPage extends Page {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    private String _text;

    /**
     * Required empty constructor for serialization.
     */
    public TextPage(){
    }

    /**
     * Constructor.
     */
    public TextPage(@NonNull String text) {
        _text = text;
    }

    @Override
    public int hashCode() {
        // Extends Page's hash of id and title with the text, so all three fields count.
        int result = super.hashCode();
        result = HashCodeUtil.hash(result, _text);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Together with the leading space of " id=", this prints two spaces, e.g. "TextPage:
        // id=p1, title=null, description=Hello".
        builder.append("TextPage: ");
        builder.append(" id=").append(_id);
        builder.append(", title=").append(_title);
        // Labels the text as "description" in the output, even though the field is named _text.
        builder.append(", description=").append(_text);
        return builder.toString();
    }

    @Override
    public int getType() {
        return TEXT_PAGE;
    }

    /**
     * Gets text - the page's text.
     */
    public String getText() {
        return _text;
    }

}
