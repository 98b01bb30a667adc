/*
 * Models a numeric search attribute whose selection is held either as a from–to range or, in list
 * mode, as single values selected in a nested ValuesAttribute. setMeta decides how raw int values
 * convert to displayed longs. setRawValues rebuilds the raw and converted arrays, the values that
 * have occurrences and the index range, and carries an existing selection across. setListMode
 * switches between the two forms; _needsSelectionUpdate marks the other form as stale until
 * updateSelectedRange or updateSelectedValues rebuilds it. Selecting the whole index range is
 * stored as no selection.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.ifxcore.util.FloatingIntUtil;
import com.pelmeria.android.model.selection.SelectionModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NumericAttribute extends Attribute
		implements AttributeObserver, AttributeSelectionChangedListener
{
	/**
	 * doesPreferListMode returns true when the count of values with occurrences is at or below
	 * these limits; range attributes use the smaller one.
	 */
	private static final int LIST_VALUES_LIMIT = 5;
	private static final int LIST_VALUES_RANGE_LIMIT = 2;

	private boolean _isListMode;
	/**
	 * Set when one selection form (range or list) has changed and the other has not yet been
	 * rebuilt from it.
	 */
	private boolean _needsSelectionUpdate;
	private CountedValues _countedValues;
	private byte _numberType;
	private int _zeroOffset;
	/**
	 * _rawValues and _longValues are parallel: index i holds a raw value and its converted form,
	 * and occurrence counts are read by the same index.
	 */
	private int[] _rawValues;
	/**
	 * Raw values with occurrences, plus any previous selection bounds; its first and last entries
	 * define _indexRange.
	 */
	private List<Integer> _nonZeroValues;
	private long[] _longValues;
	private NumericAttributeMeta _meta;
	private NumericRange _indexRange;
	/**
	 * Null means no explicit range; getSelectedRange then derives one from the selected list
	 * values.
	 */
	private NumericRange _selectedRange;
	private ValuesAttribute _valuesAttribute;

	public NumericAttribute(int attributeId, String title, CountedValues values, NumericAttributeMeta meta)
	{
		super(attributeId, title);
		if (values == null) {
			throw new IllegalArgumentException("must provide at least one value");
		}
		_needsSelectionUpdate = false;
		_valuesAttribute = new ValuesAttribute(attributeId, title, new ArrayList<Value>(), false);

		startObservingValuesAttribute();
		// Meta must be set before the raw values, because setRawValues converts them with
		// _numberType and _zeroOffset; with null meta both stay 0, meaning unsigned ints with no
		// offset.
		setMeta(meta);
		setRawValues(values);
	}

	@Override
	public String getSelectionDescription()
	{
		String selectionDescription;
		if (_isListMode) {
			selectionDescription = _valuesAttribute.getSelectionDescription();
		} else {
			// Range mode joins the two formatted ends with thin spaces, e.g. 10 and 20 give "10 –
			// 20"; equal ends print once.
			selectionDescription = valueWithUnit(_selectedRange.getFrom());
			String end = valueWithUnit(_selectedRange.getTo());
			if (!selectionDescription.equals(end)) {
				selectionDescription += "\u2009" + "–" + "\u2009" + end;
			}
		}
		return selectionDescription;
	}

	@Override
	public boolean hasSelectedValues()
	{
		return _isListMode ? _valuesAttribute.hasSelectedValues() : hasSelection();
	}

	@Override
	public void onAttributeUpdated(Attribute attribute)
	{
		// Updates of the nested values attribute are forwarded only in list mode, where it holds
		// the visible state.
		if (_isListMode) {
			postNotifyObservers();
		}
	}

	@Override
	public void onSelectionChanged(SelectionModel<Value> selectionModel, boolean selected)
	{
		// A change to a value's selection invalidates the range, so getSelectedRange falls back to
		// the selected values.
		_selectedRange = null;
		_needsSelectionUpdate = true;
	}

	@Override
	public void onSelectionChanged(Attribute attribute)
	{
		notifySelectionChanged(true);
	}

	@Override
	public void resetSelection(boolean notifyListeners)
	{
		_selectedRange = null;
		_valuesAttribute.resetSelection(notifyListeners);
		// In list mode only the nested attribute is reset, and its selection listener is this
		// object.
		if (!_isListMode) {
			super.resetSelection(notifyListeners);
		}
	}

	@Override
	public void setUseExtendedTitle()
	{
		String unitName = _meta.getUnitName();
		if (unitName != null) {
			setTitle(getTitle() + " (" + unitName + ")");
		}
	}

	public boolean doesPreferListMode()
	{
		int nonZeroValueCount = _nonZeroValues.size();
		// For example, a range attribute with three values that have occurrences prefers range
		// mode, while a plain one with five prefers list mode.
		return isRange() ? (nonZeroValueCount <= LIST_VALUES_RANGE_LIMIT) : (nonZeroValueCount <= LIST_VALUES_LIMIT);
	}

	public long fromRawValue(int rawValue)
	{
		switch (_numberType) {
			case 0: // unsigned int
				// For the unsigned type, raw 5 with zero offset 10 gives 15; toRawValue reverses
				// this.
				return uintToLong(rawValue) + _zeroOffset;
			case 1: // floating int
				return FloatingIntUtil.fromFloatingInt(rawValue) + _zeroOffset;
			default:
				throw new RuntimeException("Unsupported number type: " + _numberType);
		}
	}

	public AttributeValues getAttributeValues()
	{
		return _countedValues;
	}

	public int[] getOccurrenceCounts()
	{
		// Returns one count per entry of _rawValues; for range data the ranges are merged before
		// overlaps are counted.
		return (_countedValues instanceof RangeCountedValues)
			? ((RangeCountedValues) _countedValues).getRanges().merge().getOverlapCounts(_rawValues)
			: _countedValues.getOccurrenceCounts(_rawValues);
	}

	public NumericRange getRange()
	{
		return _indexRange;
	}

	public NumericRange getSelectedRange()
	{
		return _selectedRange != null ? _selectedRange : getSelectedValuesAsRange();
	}

	@NonNull
	public List<Value>getSelectedValues()
	{
		return _valuesAttribute.getSelectedValues();
	}

	public long[] getValues()
	{
		return _longValues;
	}

	public ValuesAttribute getValuesAttribute()
	{
		return _valuesAttribute;
	}

	public boolean isListMode()
	{
		return _isListMode;
	}

	public boolean isRange()
	{
		return AttributeType.getType(getAttributeId()) == AttributeType.TYPE_INT_RANGE;
	}

	public void selectAll()
	{
		setSelectedRange(_indexRange);
	}

	public void setListMode(boolean listMode)
	{
		if (listMode == _isListMode) {
			return;
		}
		_isListMode = listMode;

		if (_isListMode) {
			// Observation pauses while values are replaced and re-selected from the range, so
			// those changes are not forwarded back through this object's observer and listener
			// methods.
			stopObservingValuesAttribute();
			_valuesAttribute.setValues(getSingleValues());
			updateSelectedValues();
			startObservingValuesAttribute();
		} else {
			updateSelectedRange();
		}
	}

	public void setMeta(NumericAttributeMeta meta)
	{
		_meta = meta;
		if (meta != null) {
			_zeroOffset = meta.getZeroOffset();
			_numberType = meta.getNumberType();
		}
	}

	public void setRawValues(CountedValues values)
	{
		_countedValues = values;

		// Leaving list mode first turns any list selection into _selectedRange, which the steps
		// below carry over.
		boolean wasListMode = _isListMode;
		if (_isListMode) {
			setListMode(false);
		}

		List<Integer> sourceValues = new ArrayList<>();
		for (int value : values.getValues()) {
			sourceValues.add(value);
		}

		int prevSelectedFrom = 0;
		int prevSelectedTo = 0;
		// The previous bounds are added as raw values so the selection can still be shown; e.g.
		// selection 10–20 with new values 5, 15, 25 gives 5, 10, 15, 20, 25.
		if (hasSelection()) {
			prevSelectedFrom = toRawValue(_selectedRange.getFrom());
			if (!sourceValues.contains(prevSelectedFrom)) {
				sourceValues.add(prevSelectedFrom);
			}

			prevSelectedTo = toRawValue(_selectedRange.getTo());
			if (!sourceValues.contains(prevSelectedTo)) {
				sourceValues.add((prevSelectedTo));
			}

			Collections.sort(sourceValues);
		}

		int valueCount = sourceValues.size();
		_rawValues = new int[valueCount];
		_longValues = new long[valueCount];

		for (int i = 0; i < valueCount; i++) {
			int rawValue = sourceValues.get(i);
			_rawValues[i] = rawValue;
			_longValues[i] = fromRawValue(rawValue);
		}
		updateNonZeroValues(prevSelectedFrom, prevSelectedTo);

		// List mode is restored only if the new values still prefer it; otherwise the range is
		// rebuilt from the list selection.
		if (wasListMode) {
			if (doesPreferListMode()) {
				setListMode(true);
			} else {
				_needsSelectionUpdate = true;
				updateSelectedRange();
			}
		}
	}

	public void setSelectedRange(NumericRange newRange)
	{
		if (Objects.equals(newRange, _selectedRange)) {
			return;
		}
		_needsSelectionUpdate = true;
		// Selecting exactly the index range stores null, so a full range counts as no selection;
		// e.g. with index range 0–100, selecting 0–100 clears it.
		if (!Objects.equals(newRange, _indexRange)) {
			_selectedRange = newRange;
		} else {
			_selectedRange = null;
		}
		notifySelectionChanged(true);
	}

	public int toRawValue(long value)
	{
		switch (_numberType) {
			case 0: // unsigned int
				return longToUint(value - _zeroOffset);
			case 1: // floating int
				return FloatingIntUtil.toFloatingInt(value - _zeroOffset);
			default:
				throw new RuntimeException("Unsupported number type: " + _numberType);
		}
	}

	@NonNull
	public String valueWithUnit(long value)
	{
		// With a unit of scale 1000, 1500 formats as "1.5" plus the display unit; without units
		// the plain number is returned.
		AttributeScaleEntry unit = bestUnitForValue(value);
		if (unit != null) {
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			nf.setMinimumFractionDigits(0);
			return nf.format((double) value / unit.getScale()) + " " + unit.getDisplayUnit();
		}
		return String.valueOf(value);
	}

	private void startObservingValuesAttribute()
	{
		_valuesAttribute.addObserver(this, false);
		_valuesAttribute.setSelectionChangedListener(this);
	}

	private void stopObservingValuesAttribute()
	{
		_valuesAttribute.removeObserver(this);
		_valuesAttribute.setSelectionChangedListener(null);
	}

	private boolean hasSelection()
	{
		return _selectedRange != null;
	}

	@Nullable
	private AttributeScaleEntry bestUnitForValue(long value)
	{
		if (_meta != null && !_meta.getUnitScaleEntries().isEmpty()) {
			List<AttributeScaleEntry> units = _meta.getUnitScaleEntries();
			// The comparator ranks units by how the scaled value reads, and the first entry after
			// sorting is used.
			Collections.sort(units, new NumericAttributeUnitComparator(value));
			return units.get(0);
		}
		return null;
	}

	private NumericRange getSelectedValuesAsRange()
	{
		NumericRange selectedRange = null;
		List<Value> selectedValues = getSelectedValues();
		if (!selectedValues.isEmpty()) {
			// Selected value ids are raw values; their minimum and maximum become the range ends.
			int from = Integer.MAX_VALUE;
			int to = 0;
			for (Value value : selectedValues) {
				int valueId = value.getValueId();
				if (valueId < from) {
					from = valueId;
				}
				if (valueId > to) {
					to = valueId;
				}
			}
			long start = fromRawValue(from);
			long end = fromRawValue(to);
			selectedRange = new NumericRange(start, end);
		}
		return selectedRange;
	}

	private List<Value> getSingleValues()
	{
		List<Value> result = new ArrayList<>(_rawValues.length);
		for (int rawValue : _rawValues) {
			long longValue = fromRawValue(rawValue);
			String name = valueWithUnit(longValue);
			Value value = new Value(rawValue, name, 0);
			result.add(value);
		}
		updateSingleValueOccurrenceCounts(result);
		return result;
	}

	private boolean isValueInSelectedRange(Value value)
	{
		int valueId = value.getValueId();
		return hasSelection() && _selectedRange.contains(fromRawValue(valueId));
	}

	private void updateNonZeroValues(int prevSelectedFrom, int prevSelectedTo)
	{
		_nonZeroValues = nonZeroValuesWithFrom(prevSelectedFrom, prevSelectedTo);
		if (_nonZeroValues.size() > 0) {
			_indexRange = new NumericRange(
					fromRawValue(_nonZeroValues.get(0)),
					fromRawValue(_nonZeroValues.get(_nonZeroValues.size() - 1))
			);
		} else {
			// With no values that have occurrences, the index range collapses to 0–0.
			_indexRange = new NumericRange(0, 0);
		}
		if (hasSelection()) {
			// The old bounds are reapplied through setSelectedRange, so the selection becomes null
			// if it now equals the index range.
			updateSelectedRange(prevSelectedFrom, prevSelectedTo);
		}
		postNotifyObservers();
	}

	private List<Integer> nonZeroValuesWithFrom(int prevSelectedFrom, int prevSelectedTo)
	{
		List<Integer> nonZeroValues = new ArrayList<>();
		int[] occurrences = getOccurrenceCounts();
		for (int i = 0; i < _rawValues.length; i++) {
			int rawValue = _rawValues[i];
			// Previous bounds are kept even with zero occurrences; hasSelection guards this
			// because both bounds default to 0 when nothing was selected.
			if (occurrences[i] > 0
					|| (hasSelection() && (rawValue == prevSelectedFrom || rawValue == prevSelectedTo))
					) {
				nonZeroValues.add(rawValue);
			}
		}
		return nonZeroValues;
	}

	private void updateSelectedRange(int rawStart, int rawEnd)
	{
		setSelectedRange(new NumericRange(
				fromRawValue(rawStart),
				fromRawValue(rawEnd)
		));
	}

	private void updateSelectedRange()
	{
		if (!_needsSelectionUpdate) {
			return;
		}

		if (_valuesAttribute.hasSelectedValues()) {
			int from = Integer.MAX_VALUE;
			int to = 0;
			for (Value value : _valuesAttribute.getSelectedValues()) {
				int valueId = value.getValueId();
				if (valueId < from) {
					from = valueId;
				}
				if (valueId > to) {
					to = valueId;
				}
			}
			// setSelectedRange sets _needsSelectionUpdate again, so clearing it must come after
			// this call.
			updateSelectedRange(from, to);
		} else {
			_selectedRange = null;
		}

		_needsSelectionUpdate = false;
		postNotifyObservers();
	}

	private void updateSelectedValues()
	{
		if (!_needsSelectionUpdate) {
			return;
		}

		// Each value is selected exactly when its converted value lies in the range; with no
		// range, all values are deselected.
		for (Value value : _valuesAttribute.getValues()) {
			value.setSelected(isValueInSelectedRange(value), true);
		}
		_needsSelectionUpdate = false;
	}

	private void updateSingleValueOccurrenceCounts(List<Value> values)
	{
		if (isRange()) {
			int[] valueIds = new int[values.size()];
			for (int i = 0; i < values.size(); i++) {
				valueIds[i] = values.get(i).getValueId();
			}
			// Range attributes require RangeCountedValues here; each value's count is the number
			// of ranges that overlap it.
			int[] counts = ((RangeCountedValues) _countedValues).getRanges().getOverlapCounts(valueIds);
			for (int i = 0; i < values.size(); i++) {
				values.get(i).setOccurrences(counts[i]);
			}
		} else {
			for (Value value : values) {
				value.setOccurrences(_countedValues.getOccurrenceCount(value.getValueId()));
			}
		}
	}

	public static int longToUint(long unsignedInt)
	{
		// Keeps the low 32 bits, so 4294967295 becomes -1.
		return (int) unsignedInt;
	}

	public static long uintToLong(int signedInt)
	{
		// Reads the int as unsigned: -1 becomes 4294967295.
		return 0xFFFFFFFFL & signedInt;
	}

}
