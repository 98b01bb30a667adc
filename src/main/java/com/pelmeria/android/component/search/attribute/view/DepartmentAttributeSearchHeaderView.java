/*
 * Contract for a department attribute search header that shows a compact or expanded header, an
 * attribute list or an attribute editor. The interface is the product id that an implementation's
 * @Product annotation names.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchHeaderView {

	void compact();

	void editAttribute(@NonNull Attribute attribute);

	void expand();

	@NonNull
	View getSearchView();

	/**
	 * In the default implementation, init creates the views and state manager that most other
	 * methods use, so it must be called first.
	 */
	void init(@NonNull EventHandler eventHandler, @NonNull ViewGroup rootView, @NonNull ViewController viewController);

	boolean isAttributeListShown();

	boolean isCompact();

	boolean isEditing();

	boolean isExpanded();

	void setAlwaysShowSearchBar(boolean alwaysShowSearchBar);

	/**
	 * In the default implementation, a null model stops observing the department.
	 */
	void setAttributeSearchModel(@Nullable AttributeSearchModel attributeSearchModel);

	void setDepartment(@Nullable Department department);

	void showAttributeList();
}
