/*
 * Pairs a view with the model it shows, rebound through setModel.
 */
package com.pelmeria.android.ui.recycler.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;

public interface Item<T extends ItemModel> {

    @NonNull
    View getView();

    void setModel(@NonNull T model);
}
