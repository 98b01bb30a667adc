package com.pelmeria.android.component.catalog.department;

import android.support.annotation.Nullable;

/**
 * Implemented by controllers that can search within a department and pass on the results.
 */
public interface DepartmentSearchController
{
//region methods
	/**
	 * Sets a {@link DepartmentSearchResultListener} that will receive any results of a search in this category.
	 * @param searchResultListener the {@link DepartmentSearchResultListener} to set
	 */
	void setDepartmentSearchResultListener(@Nullable DepartmentSearchResultListener searchResultListener);
//endregion
}
