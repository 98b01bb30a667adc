/*
 * Holds one HTML body and an optional style, and tags itself with the HTML item product id so the
 * factory picks the HTML view.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class HtmlCellItemModel extends ItemModelBase {
    @NonNull
    public final String htmlBody;

    /**
     * Null when the one-argument constructor is used, which is how the HTML transformer builds it.
     */
    @Nullable
    public final HtmlCellItemStyle style;

    public HtmlCellItemModel(@NonNull String htmlBody) {
        this(htmlBody, null);
    }

    public HtmlCellItemModel(@NonNull String htmlBody, @Nullable HtmlCellItemStyle style) {
        this.htmlBody = htmlBody;
        this.style = style;
        setProductId(HtmlCellItem.class);
    }
}
