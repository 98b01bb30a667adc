/*
 * Swaps a ListView between the adapter it held when this switcher was built and an
 * attribute-search results adapter. The choice depends on whether the attribute search model
 * reports active filters or a forced attribute search. Two triggers call onEntityListUpdated to
 * re-check the choice: updates from the results adapter, and the model's force-search listener.
 * After each check, the entity list of whichever adapter is now shown is passed to an optional
 * downstream observer. Until setAttributeSearchModel gives a non-null model, the original adapter
 * stays in place.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.support.v4.util.Consumer;
import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;

public class DepartmentAttributeSearchAdapterSwitcher implements EntityListObserver<ResourceModel<?>> {

	private ListView _listView;
	private CatalogCellAdapter _originalAdapter;
	private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;
	private final Consumer<Boolean> _forceSearchAttributeListener;
	private EntityListObserver<ResourceModel<?>> _entityListObserver;
	private AttributeSearchModel _attributeSearchModel;

	public DepartmentAttributeSearchAdapterSwitcher(ActivityBase activityBase, EventHandler eventHandler, int listType, ListView listView) {
		this(activityBase, eventHandler, listType, listView, null);
	}

	public DepartmentAttributeSearchAdapterSwitcher(Context context, EventHandler eventHandler, int listType, ListView listView,
													EntityListObserver<ResourceModel<?>> entityListObserver) {

		_listView = listView;
		// The adapter present at construction is captured once and restored whenever attribute
		// search is inactive. The cast requires it to be a CatalogCellAdapter.
		_originalAdapter = (CatalogCellAdapter) ListViewUtil.getAdapter(_listView);
		_entityListObserver = entityListObserver;

		// The listener ignores its boolean and passes null, which works because
		// onEntityListUpdated never reads its argument.
		_forceSearchAttributeListener = value -> onEntityListUpdated(null);

		_attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter(context, eventHandler);
		_attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
		_attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
		// Registering this switcher sends every result-list change from the results adapter back
		// into onEntityListUpdated.
		_attributeSearchResultsCellAdapter.setEntityListObserver(this);
	}

	@Override
	public void onEntityListUpdated(EntityList<ResourceModel<?>> updatedEntityList) {

		// With no model set, this is false, so the original adapter is kept.
		boolean attributeSearchActive = _attributeSearchModel != null &&(_attributeSearchModel.hasActiveFilters() ||
							_attributeSearchModel.isForceAttributeSearch());

		EntityList entityList;
		if (attributeSearchActive) {
			// Comparing by identity means setAdapter runs only on a real switch, so the list is
			// not reset on every update.
			if (ListViewUtil.getAdapter(_listView) != _attributeSearchResultsCellAdapter) {
				_listView.setAdapter(_attributeSearchResultsCellAdapter);
			}
			entityList = _attributeSearchResultsCellAdapter.getEntityList();
		}
		else {
			if (ListViewUtil.getAdapter(_listView) != _originalAdapter) {
				_listView.setAdapter(_originalAdapter);
			}
			entityList = _originalAdapter.getEntityList();
		}

		// Downstream gets the list of the adapter now shown, not the argument passed in.
		if (_entityListObserver != null) {
			_entityListObserver.onEntityListUpdated(entityList);
		}
	}

	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
		// The listener is removed from the old model first, so a replaced model can no longer
		// re-trigger switching. Passing the same model again removes the listener and then re-adds
		// it.
		if (_attributeSearchModel != null) {
			_attributeSearchModel.removeForceAttributeSearchListener(_forceSearchAttributeListener);
		}

		_attributeSearchModel = attributeSearchModel;

		if (_attributeSearchModel != null) {
			_attributeSearchModel.addForceAttributeSearchListener(_forceSearchAttributeListener);
		}

		// The results adapter always receives the current model, including null.
		_attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
	}
}
