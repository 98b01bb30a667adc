/*
 * Abstract base for a searchable attribute identified by an integer id, with a title, enabled and
 * master flags, and a priority. It has two notification paths: user-driven selection changes go to
 * at most one AttributeSelectionChangedListener, while updates such as enabling reach any number
 * of AttributeObservers through an Observable. Subclasses supply the selection description and say
 * whether values are selected.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;

public abstract class Attribute
  implements SelectionChangedListener<Value>
{
  private int _attributeId;
  private AttributeSelectionChangedListener _attributeSelectionChangedListener;
  private boolean _isEnabled;
  private boolean _isMaster;
  private Observable<AttributeObserver> _observable;
  private int _priority;
  private String _title;
  
  public Attribute(int attributeId, String title)
  {
    _attributeId = attributeId;
    _title = title;
    // Every notification, whatever its flags or data, becomes onAttributeUpdated with this
    // attribute.
    _observable = new Observable<>((observer, flags, data) -> observer.onAttributeUpdated(this));
  }
  
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    // Identity is the id within one concrete class, so two subclasses sharing an id are not equal.
    return _attributeId == ((Attribute)obj)._attributeId;
  }
  
  public void onSelectionChanged(SelectionModel<Value> selectionModel, boolean selected) {}
  
  public void addObserver(AttributeObserver observer, boolean updateObserverNow)
  {
    _observable.addObserver(observer);
    if (updateObserverNow) {
      // Called directly so a new observer sees the current state at once, not only after the next
      // change.
      observer.onAttributeUpdated(this);
    }
  }
  
  public int getAttributeId()
  {
    return _attributeId;
  }
  
  public int getPriority()
  {
    return _priority;
  }
  
  public abstract String getSelectionDescription();
  
  public String getTitle()
  {
    return _title;
  }
  
  public abstract boolean hasSelectedValues();
  
  public int hashCode()
  {
    // Depends on the id alone, matching equals; for example, id 5 hashes to 36.
    return _attributeId + 31;
  }
  
  public boolean isEnabled()
  {
    return _isEnabled;
  }
  
  public boolean isMaster()
  {
    return _isMaster;
  }
  
  protected void notifySelectionChanged(boolean fromUser)
  {
    // Changes not made by the user, such as resetSelection(false), never reach the listener.
    if (fromUser) {
      notifySelectionChangedListener();
    }
  }
  
  public void notifySelectionChangedListener()
  {
    // The listener is optional; without one, selection changes are silently dropped.
    if (_attributeSelectionChangedListener != null) {
      _attributeSelectionChangedListener.onSelectionChanged(this);
    }
  }
  
  protected void postNotifyObservers()
  {
    _observable.postNotifyObservers(0);
  }
  
  public void removeObserver(AttributeObserver observer)
  {
    _observable.removeObserver(observer);
  }
  
  public void resetSelection()
  {
    resetSelection(true);
  }
  
  public void resetSelection(boolean fromUser)
  {
    notifySelectionChanged(fromUser);
  }
  
  public void setEnabled(boolean isEnabled)
  {
    // Only a real change notifies observers; setting the same value again posts nothing.
    if (_isEnabled != isEnabled)
    {
      _isEnabled = isEnabled;
      postNotifyObservers();
    }
  }
  
  public void setMaster(boolean isMaster)
  {
    _isMaster = isMaster;
  }
  
  public void setPriority(int priority)
  {
    _priority = priority;
  }
  
  public void setSelectionChangedListener(AttributeSelectionChangedListener attributeSelectionChangedListener)
  {
    _attributeSelectionChangedListener = attributeSelectionChangedListener;
  }
  
  public void setTitle(String title)
  {
    _title = title;
  }
  
  public void setUseExtendedTitle() {}
  
  public String toString()
  {
    return "Attribute [attributeId=" + _attributeId + ", title=" + _title + ", isMaster=" + _isMaster + ", priority=" + _priority + "]";
  }
}
