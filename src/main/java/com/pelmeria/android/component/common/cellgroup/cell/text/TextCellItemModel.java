/*
 * Holds a text cell's title, body text and optional style, and marks itself as the data for a
 * TextCellItem.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.support.annotation.Nullable;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class TextCellItemModel extends ItemModelBase {
    @Nullable
    public String title;

    @Nullable
    public String text;

    /**
     * Null means the item keeps the style it already has.
     */
    @Nullable
    public TextCellItemStyle itemStyle;

    public TextCellItemModel(@Nullable String title, @Nullable String text) {
        // Delegates to the no-argument constructor so the product id is set by both constructors.
        this();
        this.title = title;
        this.text = text;
    }

    public TextCellItemModel() {
        setProductId(TextCellItem.class);
    }
}
