/*
 * Callback taking the entity list that a department search produced, together with a
 * ModelListController, through its single method onContentUpdated.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;

public interface DepartmentSearchResultListener
{
//region methods
	void onContentUpdated(EntityList<ResourceModel<?>> entities, ModelListController controller);
//endregion
}
