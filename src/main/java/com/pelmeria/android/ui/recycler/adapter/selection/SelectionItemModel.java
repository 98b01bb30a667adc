/*
 * Wraps an ItemModel in a SelectionModelImpl so that selection state travels with it. The wrapper
 * still acts as an ItemModel, rendered by the Item class of the model it holds.
 */
package com.pelmeria.android.ui.recycler.adapter.selection;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

public class SelectionItemModel
        extends SelectionModelImpl<ItemModel>
        implements SelectionModel<ItemModel>, ItemModel {

    public SelectionItemModel(@NonNull ItemModel object, ChoiceMode choiceMode) {
        super(object, choiceMode);
    }

    @NonNull
    @Override
    public Class<? extends Item<?>> getProductId() {
        // Delegates to the wrapped model, so a wrapper and its model map to the same Item class.
        return getObject().getProductId();
    }
}
