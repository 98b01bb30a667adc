/*
 * Feeds a ListView with an attribute's values, one row per value showing a radio button bound to
 * the value's selection model, its name and its occurrence count. Rows come from a
 * ValuesEntityList, and this adapter observes it so that each list update calls
 * notifyDataSetChanged. A SelectionEntityList over the same list uses single choice for exclusive
 * attributes and multiple choice otherwise. Search filters reach the entity list through
 * setFilter.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmeria.android.common.drawable.TintableStateListDrawable;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class ValuesAdapter extends BaseAdapter implements EntityListObserver<Value> {

	/**
	 * Counts above this limit are shown as the text ">50000" rather than as the exact number.
	 */
	private static final int MAX_COUNT = 50000;	
	private Context _context;

	private ValuesEntityList _valueEntityList;
	private SelectionEntityList<Value> _selectionEntityList;
	private ValuesAttribute _attribute;
	
	public ValuesAdapter(Context context, ValuesAttribute attribute, boolean autoUpdate) {
		_context = context;
		_attribute = attribute;
		_valueEntityList = new ValuesEntityList(attribute, autoUpdate);
		_valueEntityList.addObserver(this, false);
		
		ChoiceMode choiceMode = attribute.isExclusive() ?  ChoiceMode.SINGLE : ChoiceMode.MULTIPLE;
		_selectionEntityList = new SelectionEntityList<>(_valueEntityList, choiceMode);
	}
	
	@Override
	public int getCount() {
		return _valueEntityList.getEntities().size();
	}

	@Override
	public Value getItem(int pos) {
		return _valueEntityList.getEntities().get(pos);
	}

	@Override
	public long getItemId(int pos) {
		Value value = getItem(pos);
		return value.getValueId();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		RadioButtonController radioButtonController;
		Value value = getItem(pos);
		
		// A new row inflates the layout, tints its radio button once and keeps its controller in
		// the view tag. A recycled row reuses that controller, so only the selection model and the
		// texts are bound again for each position.
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_attribute_value, null);
			RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);

			ColorStateList colorStateList = _context.getResources().getColorStateList(  ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeRadioButtonColor)   );
			TintableStateListDrawable tintableStateListDrawable = new TintableStateListDrawable(_context, R.drawable.radiobutton_drawable, colorStateList);
			radioButton.setButtonDrawable(tintableStateListDrawable);
			
			radioButtonController = new RadioButtonController(_context, radioButton);
			convertView.setTag(radioButtonController);
		} else {
			radioButtonController = (RadioButtonController) convertView.getTag();
		}
		
		// This must be set on every call, because a recycled row may still hold another value's
		// selection model.
		radioButtonController.setSelectionModel(value.getSelectionModel());

		TextView nameText = (TextView) convertView.findViewById(R.id.text);
		nameText.setText(value.getName());
		
		TextView countText = (TextView) convertView.findViewById(R.id.count);
		
		int count = value.getOccurrences();
		// For example, 60000 is shown as ">50000", while 50000 itself is shown as "50000".
		String countString = (count > MAX_COUNT) ? ">" + MAX_COUNT : String.valueOf(count);
		countText.setText(countString);
		
		return convertView;
	}

	@Override
	public void onEntityListUpdated(EntityList<Value> entityList) {
		notifyDataSetChanged();
	}
	
	public void setFilter(Filter<Value> filter) {
		_valueEntityList.setFilter(filter);
	}
	
}
