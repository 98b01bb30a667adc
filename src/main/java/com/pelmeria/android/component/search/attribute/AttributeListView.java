/*
 * Lists the attributes of a search model and turns taps into edits. Tapping a row whose item is an
 * Attribute sends an EditFilterEvent carrying the model and that attribute to the event handler.
 * Tapping any other row removes all attribute filters from the model instead. The view and its
 * adapter are always given the same model.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class AttributeListView extends ListView implements AdapterView.OnItemClickListener {

	private EventHandler _eventHandler;

	private AttributeSearchModel _attributeSearchModel;

	private AttributesAdapter _attributesAdapter;

	public AttributeListView(Context context, EventHandler eventHandler) {
		this(context, null, eventHandler);
	}

	public AttributeListView(Context context, AttributeSearchModel searchModel, EventHandler eventHandler) {
		super(context);
		this._eventHandler = eventHandler;

		setBackgroundColor(ThemeUtil.resolveAttributeColor(context, R.attr.attributeMainBackgroundColor));
		setDivider(null);

		setOnItemClickListener(this);
		_attributesAdapter = new AttributesAdapter(getContext());
		setAdapter(_attributesAdapter);
		// Called after the adapter exists, so the model is also handed to the adapter.
		setAttributeSearchModel(searchModel);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof Attribute) {
			EditFilterEvent editFilterEvent = new EditFilterEvent(_attributeSearchModel, (Attribute) item);
			_eventHandler.handleEvent(editFilterEvent);
		} else {
			_attributeSearchModel.removeAttributeFilters();
		}
	}

	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
		this._attributeSearchModel = attributeSearchModel;

		// Keeps the view's field and the adapter pointing at the same model, which may be null.
		if (_attributesAdapter != null) {
			_attributesAdapter.setAttributeSearchModel(attributeSearchModel);
		}

	}

}
