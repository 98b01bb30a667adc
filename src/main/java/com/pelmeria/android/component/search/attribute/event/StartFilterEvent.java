/*
 * Event wrapping one AttributeSearchModel reference that is set in the constructor and never
 * reassigned. toString returns a fixed label, so log output does not show the model's state.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class StartFilterEvent
  implements Event
{
  private AttributeSearchModel _attributeSearchModel;
  
  public StartFilterEvent(AttributeSearchModel attributeSearchModel)
  {
    _attributeSearchModel = attributeSearchModel;
  }
  
  public AttributeSearchModel getAttributeSearchModel()
  {
    return _attributeSearchModel;
  }
  
  public String toString()
  {
    return "StartFilterEvent";
  }
}
