/*
 * Feeds search attributes to an Android list and keeps them in step with an observed
 * AttributeSearchModel. Each model update copies the model's enabled attributes, notes whether any
 * attribute is active, and redraws the list. While attributes are active, two extra rows come
 * first: a "remove all" row at position 0 and an empty, disabled row at position 1. Every
 * position-based method therefore subtracts two before indexing the attribute list. A row's remove
 * button clears that attribute's selection and reports the change back to the model.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class AttributesAdapter extends BaseAdapter implements AttributeSearchModelObserver {

	// region Constants
	private static final int ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT = 2;
	// endregion

	// region Fields
	private Context _context;
	private AttributeSearchModel _model;
	/**
	 * Snapshot of the model's enabled attributes, replaced as a whole on each update; it starts
	 * empty, so the adapter shows no rows before a model is set.
	 */
	private List<Attribute> _attributes;
	private boolean _hasActiveAttributes;
	// endregion

	// region Un-managed Data (constructor)
	public AttributesAdapter(Context context) {
		_context = context;
		_attributes = new ArrayList<>();
		_hasActiveAttributes = false;
	}
	// endregion

	// region Interface Implementation BaseAdapter - Abstract (required)
	@Override
	public int getCount() {
		final int count = _attributes.size();
		// Example: three attributes with active ones gives 5 rows; the same three without active
		// ones gives 3.
		return _hasActiveAttributes ? count + ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT : count;
	}

	@Override
	public Object getItem(int position) {
		// For the two extra rows the item is the position itself as an Integer, which getView uses
		// to tell them from Attribute rows; otherwise position 3 maps to attribute index 1.
		if (_hasActiveAttributes) {
			if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
				return position;
			} else {
				position -= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
			}
		}

		return _attributes.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (_hasActiveAttributes) {
			if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
				return position;
			} else {
				position -= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
			}
		}

		return _attributes.get(position).getAttributeId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(_context).inflate(R.layout.list_item_attribute, null);
		}

		TextView text1 = (TextView) view.findViewById(R.id.text1);
		TextView text2 = (TextView) view.findViewById(R.id.text2);
		View remove = view.findViewById(R.id.remove);

		// Reset first, since a recycled view may still show the subtitle and remove button of an
		// attribute row that had selected values.
		text2.setVisibility(View.GONE);
		remove.setVisibility(View.GONE);

		Object item = getItem(position);
		if (item instanceof Attribute) {
			updateAttributeItemView((Attribute) item, text1, text2, remove);
		} else {
			// Position 0 is the highlighted remove-all row; position 1 gets no text.
			if (position == 0) {
				text1.setText(R.string.remove_all_attributes);
				text1.setTextColor(getTextColor(true, true));
			} else {
				text1.setText(null);
			}
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		if (_hasActiveAttributes) {
			if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
				// Of the two extra rows, only the remove-all row can be clicked.
				return position == 0;
			} else {
				position -= ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
			}
		}

		Attribute attribute = _attributes.get(position);
		return attribute.isEnabled();
	}
	// endregion

	// region Interface Implementation AttributeSearchModelObserver - Abstract (required)
	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
		// Builds a new list instead of editing the current one; a null attribute list from the
		// model leaves the adapter with no attribute rows.
		ArrayList<Attribute> attributes = new ArrayList<>();
		List<Attribute> modelAttributes = model.getAttributes();
		if (modelAttributes != null) {
			for (Attribute attribute : modelAttributes) {
				if (attribute.isEnabled()) {
					attributes.add(attribute);
				}
			}
		}

		_attributes = attributes;
		_hasActiveAttributes = model.hasActiveAttributes();

		notifyDataSetChanged();
	}
	// endregion

	// region Public Implementation
	public void setAttributeSearchModel(AttributeSearchModel model) {
		// Setting the same model again does nothing. Otherwise the adapter stops observing the old
		// model before observing the new one, so it never listens to two models at once; null just
		// detaches.
		if (_model != model) {
			if (_model != null) {
				_model.removeObserver(this);
			}

			_model = model;
			if (_model != null) {
				_model.addObserver(this, true);
			}
		}
	}
	// endregion

	// region Implementation
	private int getTextColor(boolean enabled, boolean highlight) {
		int attrId;
		// Highlight wins over enabled: an attribute with selected values gets the accent color
		// even when disabled; otherwise enabled selects the primary color and disabled the
		// disabled color.
		if (highlight) {
			attrId = R.attr.attributeAccentColor;
		} else if (enabled) {
			attrId = R.attr.attributeTextPrimaryColor;
		} else {
			attrId = R.attr.attributeTextDisabledColor;
		}

		return ThemeUtil.resolveAttributeColor(_context, attrId);
	}

	private void updateAttributeItemView(final Attribute attribute, TextView text1, TextView text2, View remove) {
		boolean hasSelectedValues = attribute.hasSelectedValues();
		if (hasSelectedValues) {
			String description = attribute.getSelectionDescription();
			text2.setVisibility(View.VISIBLE);
			text2.setText(description);
			remove.setVisibility(View.VISIBLE);
			remove.setClickable(true);
			// The listener captures this row's attribute; after clearing its selection, the model
			// is told through didChangeAttribute, tagged with the model's track category and
			// context and the RemoveFilter action.
			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					attribute.resetSelection();

					TrackContext trackContext = _model.getTrackContext();
					TrackCategory trackCategory = _model.getTrackCategory();
					AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.RemoveFilter, attribute, true);
					_model.didChangeAttribute(attribute, trackingInfo);
				}
			});
		}

		text1.setTextColor(getTextColor(attribute.isEnabled(), hasSelectedValues));
		text1.setText(attribute.getTitle());
	}
	// endregion
}
