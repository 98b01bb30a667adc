/*
 * Action that opens an HTML page carried inline, with type code 5. The page is kept in a field of
 * the general Page type and cast back on access.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to an HTML page.
 */
public class HtmlPageAction extends Action implements PageAction {
    @Override
    public HtmlPage getPage() {
        // Throws ClassCastException if the stored page is not an HtmlPage. There is no typed
        // constructor, so only the annotated field sets it.
        return (HtmlPage) _page;
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hash(23, _page);
    }

    @Override
    public String toString() {
        return "HtmlPageAction: page="
                + _page;
    }

    @Override
    public int getType() {
        return 5;
    }

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Page _page;

}
