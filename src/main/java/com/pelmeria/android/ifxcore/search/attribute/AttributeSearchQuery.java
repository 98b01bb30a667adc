/*
 * Mutable description of an attribute search against one index: an ordered list of criteria, plus
 * options for counting occurrences, collecting top-N attribute values with ignored attribute ids,
 * collecting values of chosen attribute types, and collecting matching keys with a limit and sort
 * settings. Setters store values directly without validation. getCriteria, getKeysIn and
 * getIgnoredTopNAttributeIds return the stored objects themselves, so changes made through them
 * change the query.
 */
package com.pelmeria.android.ifxcore.search.attribute;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttributeSearchQuery {
	private int _indexId;
	private List<SearchCriterion> _criteria;

	private boolean _countOccurrences;
	private int _collectTopNAttributeValues;
	private List<Integer> _collectAttributeValues;

	private boolean _collectKeys;
	private int _collectKeysLimit;

	/**
	 * Stays -1 until one of the three-argument setCollectKeys overloads stores a sort attribute.
	 */
	private int _collectKeysSortAttributeId = -1;
	private boolean _collectKeysSortAscending; // false is descending
	/**
	 * Set only by the String overload of setCollectKeys. Each sort overload leaves the other's
	 * field untouched, so calling both keeps both the ascending flag and the prefix.
	 */
	private String _collectKeysSortPrefix;
	
	/**
	 * Both arrays stay null until set, and toString then prints them as null.
	 */
	private int[] _keysIn;
	private int[] _ignoredTopNAttributeIds;

	public AttributeSearchQuery(int indexId) {
		_indexId = indexId;
		_criteria = new ArrayList<>();
		_collectAttributeValues = new ArrayList<>();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AttributeSearchQuery [indexId=");
		sb.append(_indexId);
		sb.append(", countOccurrences=");
		sb.append(_countOccurrences);
		sb.append(", collectTopNAttributeValues=");
		sb.append(_collectTopNAttributeValues);
		sb.append(", collectAttributeValues=");
		sb.append(_collectAttributeValues);
		sb.append(", collectKeys=");
		sb.append(_collectKeys);
		sb.append(", collectKeysLimit=");
		sb.append(_collectKeysLimit);
		sb.append(", collectKeysSortAttributeId=");
		sb.append(_collectKeysSortAttributeId);
		sb.append(", collectKeysSortAscending=");
		sb.append(_collectKeysSortAscending);
		sb.append(", collectKeysSortPrefix=");
		sb.append(_collectKeysSortPrefix);
		sb.append(", keysIn=");
		sb.append(Arrays.toString(_keysIn));
		sb.append(", ignoreAttributeIds=");
		sb.append(Arrays.toString(_ignoredTopNAttributeIds));
		sb.append(", criteria=[");
		// Each criterion goes on its own line. An empty list renders as criteria=[]].
		if (!_criteria.isEmpty()) {
			sb.append("\n");
			for (SearchCriterion criterion : _criteria)
				sb.append(criterion).append("\n");
		}
		sb.append("]]");
		return sb.toString();
	}

	public int getIndexId() {
		return _indexId;
	}

	public void setIndexId(int indexId) {
		this._indexId = indexId;
	}

	public List<SearchCriterion> getCriteria() {
		return _criteria;
	}
	
	public SearchCriterion[] getCriteriaArray() {
		// The array is presized to the list length, so toArray fills and returns it directly.
		return _criteria.toArray(new SearchCriterion[_criteria.size()]);
	}
	
	public void addCriterion(@NonNull SearchCriterion criterion) {
		_criteria.add(criterion);
	}
	
	public void addCriteria(@NonNull List<SearchCriterion> criteria) {
		for (SearchCriterion criterion : criteria) {
			// Each criterion goes through addCriterion, keeping the given order after any existing
			// criteria.
			addCriterion(criterion);
		}
	}

	public boolean isCountOccurrences() {
		return _countOccurrences;
	}

	public void setCountOccurrences(boolean countOccurrences) {
		this._countOccurrences = countOccurrences;
	}

	public int getCollectTopNAttributeValues() {
		return _collectTopNAttributeValues;
	}

	public void setCollectTopNAttributeValues(int topN) {
		// Leaves any previously set ignored attribute ids unchanged.
		_collectTopNAttributeValues = topN;
	}

	public void setCollectTopNAttributeValues(int topN, int[] ignoreTopNAttributeIds) {
		_collectTopNAttributeValues = topN;
		_ignoredTopNAttributeIds = ignoreTopNAttributeIds;
	}

	public int[] getIgnoredTopNAttributeIds() {
		return _ignoredTopNAttributeIds;
	}
	
	public void setCollectAttributeValues(int attributeTypeId) {
		// Appends rather than replaces: calls with 5 then 7 give [5, 7], and duplicates are kept.
		_collectAttributeValues.add(attributeTypeId);
	}

	public int[] getCollectAttributeValuesArray() {
		// Unboxes the collected ids into a new int array in insertion order; it is empty when none
		// were added.
		int[] attributeValues = new int[_collectAttributeValues.size()];
		for (int i = 0; i < attributeValues.length; ++i) {
			attributeValues[i] = _collectAttributeValues.get(i);
		}
		return attributeValues;
	}

	public boolean isCollectKeys() {
		return _collectKeys;
	}

	public void setCollectKeys() {
		// Nothing in this class sets the flag back to false.
		_collectKeys = true;
	}

	public int getCollectKeysLimit() {
		return _collectKeysLimit;
	}

	public void setCollectKeysLimit(int limit) {
		// Setting a limit also turns key collection on.
		_collectKeys = true;
		_collectKeysLimit = limit;
	}

	public int getCollectKeysSortAttributeId() {
		return _collectKeysSortAttributeId;
	}

	public void setCollectKeys(int limit, int sortAttributeId, boolean ascending) {
		// Routing through setCollectKeysLimit means the sort overloads also turn key collection
		// on.
		setCollectKeysLimit(limit);
		_collectKeysSortAttributeId = sortAttributeId;
		_collectKeysSortAscending = ascending;
	}

	public void setCollectKeys(int limit, int sortAttributeId, String sortPrefix) {
		setCollectKeysLimit(limit);
		_collectKeysSortAttributeId = sortAttributeId;
		_collectKeysSortPrefix = sortPrefix;
	}

	public boolean isCollectKeysSortAscending() {
		return _collectKeysSortAscending;
	}

	public String getCollectKeysSortPrefix() {
		return _collectKeysSortPrefix;
	}

	public int[] getKeysIn() {
		return _keysIn;
	}

	public void setKeysIn(int[] keysIn) {
		_keysIn = keysIn;
	}
}
