/*
 * Contract for department screens that joins ModelListController with catalog swipe navigation,
 * and holds the intent extra keys these screens read.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.CatalogSwipeNavigationSupport;
import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentViewController extends ModelListController, CatalogSwipeNavigationSupport
{
//region constants
	String EXTRA_TITLE = "title";
	String EXTRA_LIST_TYPE = "listType";
	String EXTRA_ACTIVATED_ID = "activatedId";
	String EXTRA_DEPARTMENT_ID = "departmentId";
	String EXTRA_TRACK_CATEGORY = "trackCategory";
	String EXTRA_TRACK_CONTEXT = "trackContext";

	/**
	 * Used only when EXTRA_DEPARTMENT_ID is absent, to build an ad hoc department from these two
	 * arrays.
	 */
	String EXTRA_ARTICLE_IDS = "articleIds";
	String EXTRA_DEPARTMENT_IDS = "departmentIds";

	String EXTRA_SUPPLIER_ID = "supplierId";
	String EXTRA_PAGE = "page";
//endregion
}
