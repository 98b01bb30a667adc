/*
 * Action that opens a text page carried inline, with type code 9. The page is stored as the
 * general Page type, and the typed constructor accepts only a TextPage. getPage casts the page
 * back and throws ClassCastException if the field was filled with another Page subtype.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to a text page.
 */
public class TextPageAction extends Action implements PageAction {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Page _page;

    public TextPageAction() {
    }

    public TextPageAction(@NonNull TextPage textPage) {
        super();
        _page = textPage;
    }

    @Override
    public TextPage getPage() {
        return (TextPage) _page;
    }

    @Override
    public int hashCode() {
        // The hash depends on the page's own hashCode.
        return HashCodeUtil.hash(23, _page);
    }

    @Override
    public String toString() {
        return "TextPageAction: page="
                + _page;
    }

    @Override
    public int getType() {
        return 9;
    }

}
