/*
 * Expands or compacts the phone search header in response to pull gestures, and returns whether
 * the header state changed. A pull down only expands a compact header. A pull up compacts the
 * header when it is expanded, or when no search is in progress. The attribute search model must be
 * set before onPullUp runs, because it is dereferenced without a check and the one-argument
 * constructor leaves it null.
 */
package com.pelmeria.android.component.search.plugin;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.common.pulldown.PullDownListener;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;

class DepartmentAttributeSearchPhonePullDownListener implements PullDownListener {
	/**
	 * Stays false unless changed elsewhere, which keeps the debug log calls below silent.
	 */
	private static boolean LOG_DEBUG = false;

	private DepartmentAttributeSearchHeaderView _searchHeaderView;
	private AttributeSearchModel _attributeSearchModel;

	public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView) {
		this(searchHeaderView, null);
	}

	public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView searchHeaderView,
														  AttributeSearchModel attributeSearchModel) {
		_searchHeaderView = searchHeaderView;
		// Routed through the setter so both constructors store the model the same way.
		setAttributeSearchModel(attributeSearchModel);
	}

	@SuppressLint("LogConditional")
	@Override
	public boolean onPullDown() {
		boolean hasChanged = false;
		if (_searchHeaderView.isCompact()) {
			_searchHeaderView.expand();
			hasChanged = true;
		}
		if (LOG_DEBUG) Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullDown(): " + hasChanged);
		return hasChanged;
	}

	@SuppressLint("LogConditional")
	@Override
	public boolean onPullUp() {
		String searchText = _attributeSearchModel.getTextAttribute().getSearchText();
		boolean isExpanded = _searchHeaderView.isExpanded();
		boolean isAttributeListShown = _searchHeaderView.isAttributeListShown();
		boolean isEditing = _searchHeaderView.isEditing();
		boolean isSearchTextEmpty = TextUtils.isEmpty(searchText);
		boolean hasActiveAttributes = _attributeSearchModel.hasActiveAttributes();


		boolean hasChanged = false;

		// Example: header not expanded, empty text, no active attributes, attribute list hidden
		// and not editing gives compact and true. The same state with search text "a" leaves the
		// header as it is and returns false.
		if (isExpanded || (isSearchTextEmpty && !hasActiveAttributes &&
				!isAttributeListShown && !isEditing)) {
			_searchHeaderView.compact();
			hasChanged = true;
		}

		if (LOG_DEBUG) Log.d("IFXShop", "DepartmentAttributeSearchPhonePullDownListener.onPullUp(): " + hasChanged);

		return hasChanged;
	}

	public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
		_attributeSearchModel = attributeSearchModel;
	}
}
