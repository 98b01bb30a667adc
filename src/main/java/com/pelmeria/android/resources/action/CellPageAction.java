/*
 * Action that opens a cell page carried inline, with type code 2. The page is kept in a field of
 * the general Page type, and getPage casts it back to CellPage.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to a cell page; referenced by content.
 */
public class CellPageAction extends Action implements PageAction {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Page _page;

    public CellPageAction() {
    }

    public CellPageAction(@NonNull CellPage cellPage) {
        super();
        _page = cellPage;
    }

    @Override
    public int hashCode() {
        return HashCodeUtil.hash(23, _page);
    }

    @Override
    public String toString() {
        return "CellPageAction: page="
                + _page;
    }

    @NonNull
    @Override
    public CellPage getPage() {
        // Throws ClassCastException if the field holds a Page that is not a CellPage; the typed
        // constructor rules that out, but filling the annotated field does not.
        return (CellPage) _page;
    }

    @Override
    public int getType() {
        return 2;
    }
}
