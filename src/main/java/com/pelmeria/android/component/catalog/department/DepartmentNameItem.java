/*
 * Recycler item type bound to DepartmentNameItemModel, which names this interface as its product
 * id.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentNameItem extends Item<DepartmentNameItemModel>
{

}
