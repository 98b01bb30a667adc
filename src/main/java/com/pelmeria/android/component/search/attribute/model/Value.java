/*
 * Holds one selectable attribute value: a numeric id, a display name, an occurrence count and its
 * own multiple-choice selection model, whose selected state it exposes. Equality and hash use only
 * the id, so lists look up and remove duplicate values by id, whatever their name, count or
 * selection.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;

import java.util.Objects;

public class Value
{
	private int _valueId;
	private int _occurrences;
	private String _name;
	private SelectionModel<Value> _selectionModel;

	public Value(int valueId, String name, int occurrences)
	{
		_valueId = valueId;
		_name = name;
		_occurrences = occurrences;
		// Each value owns its selection model, created with this value as its object, so listeners
		// can recover the value from the model.
		_selectionModel = new SelectionModelImpl<>(this, ChoiceMode.MULTIPLE);
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Value value = (Value) o;
		return _valueId == value._valueId;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_valueId);
	}

	@Override
	@NonNull
	public String toString()
	{
		return "Value [valueId=" + _valueId
				+ ", name=" + _name
				+ ", occurrences=" + _occurrences
				+ ", isSelected=" + _selectionModel.isSelected()
				+ "]";
	}

	public String getName()
	{
		return _name;
	}

	public int getOccurrences()
	{
		return _occurrences;
	}

	public SelectionModel<Value> getSelectionModel()
	{
		return _selectionModel;
	}

	public int getValueId()
	{
		return _valueId;
	}

	public boolean isSelected()
	{
		return _selectionModel.isSelected();
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setOccurrences(int occurrences)
	{
		_occurrences = occurrences;
	}

	public void setSelected(boolean selected, boolean notifySelectionChangedListeners)
	{
		// The flag decides whether the model's selection listeners, such as an owning
		// ValuesAttribute, are told of the change.
		_selectionModel.setSelected(selected, notifySelectionChangedListeners);
	}
}
