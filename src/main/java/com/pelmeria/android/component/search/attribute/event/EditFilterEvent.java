/*
 * Event pairing an AttributeSearchModel with one Attribute. Both are stored as given in the
 * constructor and exposed only through getters. toString names the attribute, using
 * Attribute.toString for its id, title, master flag and priority.
 */
package com.pelmeria.android.component.search.attribute.event;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.Event;

public class EditFilterEvent
  implements Event
{
  private Attribute _attribute;
  private AttributeSearchModel _attributeSearchModel;
  
  public EditFilterEvent(AttributeSearchModel attributeSearchModel, Attribute attribute)
  {
    _attributeSearchModel = attributeSearchModel;
    _attribute = attribute;
  }
  
  public Attribute getAttribute()
  {
    return _attribute;
  }
  
  public AttributeSearchModel getAttributeSearchModel()
  {
    return _attributeSearchModel;
  }
  
  public String toString()
  {
    return "EditFilterEvent: attribute=" + _attribute;
  }
}
