/*
 * Item model that holds one department name; the constructor registers DepartmentNameItem as its
 * product id so that item type is tied to this model.
 */
package com.pelmeria.android.component.catalog.department;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class DepartmentNameItemModel extends ItemModelBase
{
//region fields
	@NonNull
	public final String name;
//endregion

//region constructors
	public DepartmentNameItemModel(@NonNull String name)
	{
		this.name = name;
		setProductId(DepartmentNameItem.class);
	}
//endregion
}
