/*
 * Holds data for one key-values row: an optional title, an optional list of pairs, and an optional
 * style that replaces the item's current style when set. Both constructors tag the model with the
 * key-values item product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.support.annotation.Nullable;

import com.pelmeria.android.resources.page.KeyValuePair;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.List;

public class KeyValuesCellItemModel extends ItemModelBase {
    public @Nullable String title;
    public @Nullable List<KeyValuePair> keyValuePairs;
    public @Nullable KeyValuesCellItemStyle itemStyle;

    public KeyValuesCellItemModel() {
        setProductId(KeyValuesCellItem.class);
    }

    public KeyValuesCellItemModel(@Nullable String title, @Nullable List<KeyValuePair> keyValuePairs) {
        this();
        this.title = title;
        this.keyValuePairs = keyValuePairs;
    }
}
