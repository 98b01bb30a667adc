/*
 * Holds an attribute's values for a list, in one of two modes. In auto-update mode it observes the
 * attribute and reloads all values on each update. Otherwise it loads the values once and keeps
 * only those that are selected or occur in results, combining that rule with any filter set later.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.filter.Filter;

public class ValuesEntityList extends EntityList<Value> implements AttributeObserver {

	private Attribute _attribute;
	private Filter<Value> _selectedOrOccurring;
	
	public ValuesEntityList(ValuesAttribute attribute, boolean autoUpdate) {
		_attribute = attribute;

		if (autoUpdate) {
			_attribute.addObserver(this, true);
		} else {
			setEntities(attribute.getValues());
			_selectedOrOccurring = new Filter<Value>() {
				@Override
				public boolean matches(Value value) {
					return value.isSelected() || value.getOccurrences() > 0;
				}
			};
			setFilter(_selectedOrOccurring);
		}

	}

	/**
	 * In static mode a filter set later, such as the search text's, narrows the list's own filter
	 * instead of replacing it.
	 */
	@Override
	public void setFilter(Filter<Value> filter) {
		final Filter<Value> own = _selectedOrOccurring;
		// For example, in static mode a search filter for "red" keeps only values that match "red"
		// and are also selected or occurring. In auto-update mode the new filter replaces the old
		// one.
		super.setFilter(own == null || filter == own ? filter : value -> own.matches(value) && filter.matches(value));
	}

	@Override
	public void onAttributeUpdated(Attribute attribute) {
		ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
		setEntities(valuesAttribute.getValues());
	}
}
