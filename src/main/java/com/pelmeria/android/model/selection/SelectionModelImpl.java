/*
 * Holds one object and a selected flag, and tells registered SelectionChangedListeners when the
 * flag changes. setSelected changes the flag and calls the shared Observable, which calls back
 * into notifyObserver once for each listener. toggleSelection checks the choice mode first:
 * outside MULTIPLE mode a selected item stays selected.
 */
package com.pelmeria.android.model.selection;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * A base implementation of a selection model without id or location (index). A listener is only notified when added
 * if that is requested, and toggling the selection respects the selection choice mode.
 */
public class SelectionModelImpl<T> implements SelectionModel<T>, Observable.Notifier<SelectionChangedListener<T>>
{

  private ChoiceMode                         _choiceMode;
  private T                                  _object;
  private Observable<SelectionChangedListener<T>> _observable;
  private boolean                            _selected;

  public SelectionModelImpl(@NonNull T object, ChoiceMode choiceMode)
  {
    _object = object;
    _choiceMode = choiceMode;
    // The Observable gets this object as its Notifier, so notifyObservers ends up in
    // notifyObserver below.
    _observable = new Observable<>(this);
  }

  @Override
  public void addSelectionChangedListener(SelectionChangedListener<T> listener)
  {
    _observable.addObserver(listener);
  }

  @Override
  public void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyAdded)
  {
    _observable.addObserver(listener);
    if (notifyAdded)
    {
      // Only the newly added listener is called here, directly, with the current flag; other
      // listeners are not told.
      listener.onSelectionChanged(this, _selected);
    }
  }

  @Override
  public T getObject()
  {
    return _object;
  }

  @Override
  public boolean isSelected()
  {
    return _selected;
  }

  @Override
  public void notifyObserver(SelectionChangedListener<T> listener, int flag, Object args)
  {
    // flag and args are ignored, so each listener gets only the model and its current selected
    // value.
    listener.onSelectionChanged(this, _selected);
  }

  @Override
  public void removeSelectionChangedListener(SelectionChangedListener<T> listener)
  {
    _observable.removeObserver(listener);
  }

  @Override
  public void setSelected(boolean selected)
  {
    setSelected(selected, true);
  }

  @Override
  public void setSelected(boolean selected, boolean notifyObservers)
  {
    // Setting the value the model already holds does nothing: no notification goes out, even when
    // notifyObservers is true.
    if (selected != _selected)
    {
      _selected = selected;
      if (notifyObservers)
      {
        _observable.notifyObservers(0);
      }
    }
  }

  @Override
  public String toString()
  {
    final StringBuilder sb = new StringBuilder("SelectionModel{");
    sb.append("object=").append(_object);
    sb.append(", selected=").append(_selected);
    sb.append('}');
    return sb.toString();
  }

  @Override
  public void toggleSelection()
  {
    if (canToggle())
    {
      setSelected(!_selected);
    }
  }

  private boolean canToggle()
  {
    // True when unselected in any mode, or in MULTIPLE mode. For example, selected in MULTIPLE
    // mode gives true, so the item is deselected; selected in any other mode gives false, so the
    // toggle does nothing.
    return !_selected || _choiceMode == ChoiceMode.MULTIPLE;
  }
}
