/*
 * Models an attribute made of discrete selectable values and keeps a list of the selected ones in
 * step with each value's selection model. setValues merges the new values with the current
 * selection: selected values missing from the new list are kept with zero occurrences, and
 * matching new values are marked selected without notification. The attribute registers as
 * selection listener on each new value, so later toggles update the selected list and raise a
 * selection change. The id map holds only the values passed in.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ValuesAttribute extends Attribute
{
	private boolean _isExclusive;
	private List<Value> _values;
	private List<Value> _selectedValues;
	private HashMap<Integer, Value> _idValueMap;

	public ValuesAttribute(int attributeId, String title, List<Value> values, boolean isExclusive)
	{
		super(attributeId, title);
		_selectedValues = new ArrayList<>();
		_isExclusive = isExclusive;
		_idValueMap = new HashMap<>();
		setValuesInternal(values);
	}

	@Override
	public String getSelectionDescription()
	{
		List<String> selectionTitles = new ArrayList<>();
		for (Value value : _selectedValues) {
			selectionTitles.add(value.getName());
		}
		// Names are joined in list order, e.g. "Red, Blue".
		return StringUtil.join(selectionTitles, ", ");
	}

	@Override
	public boolean hasSelectedValues()
	{
		return !_selectedValues.isEmpty();
	}

	@Override
	public void onSelectionChanged(SelectionModel<Value> selectionModel, boolean selected)
	{
		Value value = selectionModel.getObject();
		if (selected) {
			// The contains check keeps a value from being listed twice if it is reported selected
			// again.
			if (!_selectedValues.contains(value)) {
				_selectedValues.add(value);
			}
		} else {
			_selectedValues.remove(value);
		}
		notifySelectionChanged(true);
	}

	@Override
	public void resetSelection(boolean notifyListeners)
	{
		_selectedValues.clear();
		for (Value value : _values) {
			// Values are deselected without notification, so one selection change is raised at the
			// end instead of one per value.
			value.setSelected(false, false);
		}
		notifySelectionChanged(notifyListeners);
	}

	public List<Value> getSelectedValues()
	{
		return _selectedValues;
	}

	public Value getValue(int valueId)
	{
		return _idValueMap.get(valueId);
	}

	/**
	 * Returns the list of values, including previously selected values that
	 * are no longer part of the current values.
	 *
	 * @return list of values
	 */
	public List<Value> getValues()
	{
		return _values;
	}

	/**
	 * Returns all values that should be visible in the UI. This includes
	 * the selected values, which may be unavailable due to the current
	 * state of the search results.
	 *
	 * @return list of values to show in the UI
	 */
	public List<Value> getVisibleValues()
	{
		List<Value> visibleValues = new ArrayList<>();
		for (Value value : _values) {
			if (value.getOccurrences() > 0 || value.isSelected()) {
				visibleValues.add(value);
			}
		}
		return visibleValues;
	}

	public boolean isExclusive()
	{
		return _isExclusive;
	}

	public void setExclusive(boolean isExclusive)
	{
		_isExclusive = isExclusive;
	}

	public void setValues(List<Value> values)
	{
		setValuesInternal(values);
		postNotifyObservers();
	}

	private void setValuesInternal(List<Value> values)
	{
		// Merging must come first, because it marks matching new values selected, and
		// updateSelectedValues then collects them.
		_values = mergeWithSelectedValues(values);
		updateSelectedValues();
		_idValueMap.clear();
		for (Value value : values) {
			_idValueMap.put(value.getValueId(), value);
			value.getSelectionModel().addSelectionChangedListener(this, false);
		}
	}

	@NonNull
	private List<Value> mergeWithSelectedValues(List<Value> values)
	{
		List<Value> mergedValues = new ArrayList<>(values.size() + _selectedValues.size());
		for (Value value : _selectedValues) {
			int index = values.indexOf(value);
			// Equality is by id, so a selected value absent from the new list is carried over with
			// zero occurrences, which keeps it visible through getVisibleValues.
			if (index == -1) {
				value.setOccurrences(0);
				mergedValues.add(value);
			} else {
				values.get(index).setSelected(true, false);
			}
		}
		mergedValues.addAll(values);
		return mergedValues;
	}

	private void updateSelectedValues()
	{
		List<Value> current = new ArrayList<>();
		for (Value value : _values) {
			if (value.isSelected()) {
				current.add(value);
			}
		}
		// A copy-on-write list lets callers iterate the selection while selection changes modify
		// it.
		_selectedValues = new CopyOnWriteArrayList<>(current);
	}

}
