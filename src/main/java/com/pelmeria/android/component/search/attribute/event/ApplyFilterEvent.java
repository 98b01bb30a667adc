/*
 * Event holding one AttributeSearchModel reference, which the constructor sets and the getter
 * returns as given. toString gives a fixed label, so logs do not show the model's contents.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class ApplyFilterEvent
  implements Event
{
  private AttributeSearchModel _attributeSearchModel;
  
  public ApplyFilterEvent(AttributeSearchModel attributeSearchModel)
  {
    _attributeSearchModel = attributeSearchModel;
  }
  
  public AttributeSearchModel getAttributeSearchModel()
  {
    return _attributeSearchModel;
  }
  
  public String toString()
  {
    return "ApplyFilterEvent";
  }
}
