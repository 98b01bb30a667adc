/*
 * Holds search hits as arrays of ids keyed by an int resource type, plus a separate count of
 * omitted results that is not part of the total.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.utils.common.ArrayUtil;

import java.util.Arrays;

import org.apache.commons.lang.IntHashMap;

public class SearchResult {

	@SuppressWarnings("rawtypes")
	private IntHashMap _ids;
	private int _omittedResultCount;

	@SuppressWarnings("unchecked")
	public SearchResult() {
		_ids = new IntHashMap();
	}
	
	public int getOmittedResultCount() {
		return _omittedResultCount;
	}
	
	/**
	 * Sums the array lengths over all types; for example, articles [3, 8] and departments [5] give
	 * 3.
	 */
	public int getTotalResultCount() {
		int count = 0;
		
		for (Object o : _ids.values()) {
			int[] ids = (int[]) o;
			
			if (ids != null) {
				count += ids.length;
			}
		}
		
		return count;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SearchResult: ");

		@SuppressWarnings("unchecked")
		int[] keys = _ids.keySet();

		for (int i = 0; i < keys.length; ++i) {
			int key = keys[i];
			int[] ids = (int[]) _ids.get(key);
			builder.append(key);
			builder.append(":");
			builder.append(Arrays.toString(ids));
			// The separator goes only between entries, giving output such as "SearchResult: 1:[3,
			// 8], 2:[5]".
			if ((i < keys.length - 1)) {
				builder.append(", ");
			}
		}
		
		return builder.toString();
	}
		
	public void addIds(int resourceName, int[] ids) {
		// A second call for the same type replaces the earlier array.
		_ids.put(resourceName, ids);
	}
	
	public void clear() {
		// Only the ids are removed; the omitted count keeps its value.
		_ids.clear();
	}
	
	public int[] getIds(int resourceName) {
		int[] ids = (int[]) _ids.get(resourceName);
		return ArrayUtil.emptyArrayIfNull(ids);
	}

	/**
	 * Returns the internal map, so changes made through it alter this result.
	 */
	public IntHashMap<int[]> getResults() {
		return _ids;
	}
	
	public void setOmittedResultCount(int omittedResultCount) {
		_omittedResultCount = omittedResultCount;
	}
}
