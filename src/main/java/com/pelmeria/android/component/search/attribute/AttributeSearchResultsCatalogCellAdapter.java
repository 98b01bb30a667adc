package com.pelmeria.android.component.search.attribute;

import android.content.Context;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * A {@link CatalogCellAdapter} for performing and displaying attribute based
 * searches.<br>
 * To activate attribute search results, use
 * {@link #setAttributeSearchModel(AttributeSearchModel)}. This way the affected
 * {@link AttributeSearchModel} serves as data source. You can combine this with
 * {@link #setHideResultsForEmptySearch(boolean)} to hide any results until the
 * user has actually initiated searches. The search results are tracked
 * according to the attribute search model's data.
 */
public class AttributeSearchResultsCatalogCellAdapter extends CatalogCellAdapter implements
		AttributeSearchModelObserver {

	/**
	 * The search model which provides the data for the results and informs this
	 * adapter about changes in attributes (which it uses to update the
	 * results).
	 */
	private AttributeSearchModel _attributeSearchModel;

	/**
	 * The int values for department identifiers currently adapted, or
	 * <code>null</code> until
	 * {@link #onAttributeSearchModelUpdated(AttributeSearchModel)} is called
	 * for the first time.
	 */
	private int[] _departmentIds;

	/**
	 * The int values for article identifiers currently adapted, or
	 * <code>null</code> until
	 * {@link #onAttributeSearchModelUpdated(AttributeSearchModel)} is called
	 * for the first time.
	 */
	private int[] _articleIds;

	/**
	 * <code>true</code> if this adapter displays nothing for empty searches.
	 * <code>false</code> (default) if this adapter displays the results
	 * regardless of whether searches are actually made or not.
	 */
	private boolean _hideResultsForEmptySearch = false;

	/**
	 * Initializes a {@link AttributeSearchResultsCatalogCellAdapter} with a
	 * {@link CatalogCellFactory} using layout type 0 and list type 4, and no
	 * {@link AttributeSearchModel}.
	 * 
	 * @param context
	 *            the context to use for resolving resources, inflating layouts
	 *            and similar processes.
	 * @param eventHandler
	 *            the {@link EventHandler} to use for handling events from the
	 *            views created with this adapter.
	 * @see #setCellFactoryListType(int)
	 * @see #setAttributeSearchModel(AttributeSearchModel)
	 */
	public AttributeSearchResultsCatalogCellAdapter(Context context, EventHandler eventHandler) {
		// Layout type 0 and list type 4 are the defaults; setCellFactoryListType can change the
		// list type later.
		super(context);
		CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, context);
		cellFactory.init(context, eventHandler);
		cellFactory.setLayoutType(0);
		cellFactory.setListType(4);
		setCellFactory(cellFactory);
	}

	/**
	 * Takes over the department and article identifiers of the specified
	 * <code>searchModel</code>, displays them if needed and sets the
	 * appropriate track info to the {@link CatalogCellFactory}.
	 * 
	 * @see CatalogCellAdapter#setData(Ident32[], Ident32[])
	 * @see CatalogCellFactory#setTrackInfo
	 * @see #setAttributeSearchModel(AttributeSearchModel)
	 */
	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel searchModel) {
		// Results are tracked as attribute search results when attributes are active, and as text
		// search results otherwise.
		DefaultTrackContext trackContext = searchModel.hasActiveAttributes() ? DefaultTrackContext.AttributeSearchResults
				: DefaultTrackContext.TextSearchResults;
		getCellFactory().setTrackInfo(DefaultTrackCategory.Search, trackContext);
		// The ids are stored as int arrays so setHideResultsForEmptySearch can show them again
		// later without a new model update.
		this._departmentIds = Ident32.toIntArray(searchModel.getDepartmentIds());
		this._articleIds = Ident32.toIntArray(searchModel.getArticleIds());
		// The ids are always stored, even when hidden, so turning off hiding can show the latest
		// results.
		displayResultsIfNeeded();
	}

	/**
	 * Sets the specified <code>searchModel</code> as the model used for
	 * providing the results and observes it for changes. If
	 * <code>searchModel</code> is the same instance as the currently used one,
	 * this method does not have any effect. Any attribute search model
	 * previously set is no longer observed.
	 * 
	 * @param searchModel
	 *            the new model to use or <code>null</code> for releasing the
	 *            currently used model.
	 */
	public void setAttributeSearchModel(AttributeSearchModel searchModel) {
		if (_attributeSearchModel != searchModel) {
			if (_attributeSearchModel != null) {
				_attributeSearchModel.removeObserver(this);
			}
			this._attributeSearchModel = searchModel;
			if (_attributeSearchModel != null) {
				// The true flag is passed on registration, as in the footer plugin.
				_attributeSearchModel.addObserver(this, true);
			}
		}
	}

	/**
	 * Sets the list type of the {@link CatalogCellFactory} used internally.
	 * 
	 * @param listType
	 *            the new list type constant.
	 */
	public void setCellFactoryListType(int listType) {
		getCellFactory().setListType(listType);
	}

	/**
	 * Toggles the display of search results for searches that have empty text
	 * and no attributes. Any change of <code>hide</code> may result in showing
	 * or hiding the search results.
	 * 
	 * @param hide
	 *            <code>true</code> for hiding results for empty texts and empty
	 *            attributes. <code>false</code> for displaying all results.
	 */
	public void setHideResultsForEmptySearch(boolean hide) {
		if (hide != _hideResultsForEmptySearch) {
			this._hideResultsForEmptySearch = hide;
			displayResultsIfNeeded();
		}
	}

	/**
	 * If displaying results is needed (see {@link #needsDisplayResults()}), the
	 * internally saved departments and articles are displayed as search
	 * results. Otherwise the adapted data is cleared.
	 * 
	 * @see #needsDisplayResults()
	 * @see CatalogCellAdapter#setData(Ident32[], Ident32[])
	 */
	private void displayResultsIfNeeded() {
		if (needsDisplayResults()) {
			// Here the ids may still be null if the model has not reported yet.
			setData(Ident32.toIdent32Array(_departmentIds), Ident32.toIdent32Array(_articleIds));
		} else {
			// Empty arrays clear the list while keeping the stored ids.
			setData(new Ident32[0], new Ident32[0]);
		}
	}

	/**
	 * Reports whether the available departments and articles shall be
	 * displayed. Use {@link #setHideResultsForEmptySearch(boolean)} to control
	 * this behavior.
	 * 
	 * @return <code>true</code> if results for empty searches are not hidden,
	 *         or if there is a non-<code>null</code>
	 *         {@link AttributeSearchModel} which has active attributes or a
	 *         text attribute with selected values. <code>false</code>
	 *         otherwise.
	 * @see #setHideResultsForEmptySearch(boolean)
	 */
	private boolean needsDisplayResults() {
		// Precedence: && binds tighter than ||, so this reads !hide || (model != null && (active
		// attributes || text selected)). A null model with hiding on shows nothing.
		return !_hideResultsForEmptySearch
				|| (_attributeSearchModel != null)
				&& (_attributeSearchModel.hasActiveAttributes() || _attributeSearchModel.getTextAttribute()
						.hasSelectedValues());
	}

}
