/*
 * Wraps an object with a selected flag. The overloads with a second boolean control whether
 * listeners are told when they are added and when the flag is set.
 */
package com.pelmeria.android.model.selection;

/**
 * An object with a selected state that listeners can observe.
 */
public interface SelectionModel<T>
{
  void addSelectionChangedListener(SelectionChangedListener<T> listener);

  void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyAdded);

  T getObject();

  boolean isSelected();

  void removeSelectionChangedListener(SelectionChangedListener<T> listener);

  void setSelected(boolean selected);

  void setSelected(boolean selected, boolean notifyObservers);

  void toggleSelection();
}
