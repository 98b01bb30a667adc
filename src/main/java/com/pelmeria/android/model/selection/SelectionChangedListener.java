/*
 * Receives the model together with its new selected state.
 */
package com.pelmeria.android.model.selection;

public interface SelectionChangedListener<T>
{
  void onSelectionChanged(SelectionModel<T> selectionModel, boolean selected);
}
