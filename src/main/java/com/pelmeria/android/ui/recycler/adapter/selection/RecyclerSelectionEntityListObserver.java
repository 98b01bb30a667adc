/*
 * Called with the list whenever its current selection changes.
 */
package com.pelmeria.android.ui.recycler.adapter.selection;

public interface RecyclerSelectionEntityListObserver {

    void onSelectionUpdated(RecyclerSelectionEntityList entityList);
}
