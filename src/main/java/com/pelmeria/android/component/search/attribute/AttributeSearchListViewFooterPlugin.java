package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Adds/updates/clears a footer view described by a text view to the specified
 * list view in reaction to attribute model updates.
 */
public class AttributeSearchListViewFooterPlugin implements AttributeSearchModelObserver {

	private TextView _footerView;

	private ListView _listView;

	private AttributeSearchModel _attributeSearchModel;

	/**
	 * Creates a new instance using the specified list view for its lifetime.
	 * 
	 * @param listView
	 *            the list view to use for the whole lifetime.
	 * @param model
	 *            the search model to observe, or <code>null</code>.
	 */
	public AttributeSearchListViewFooterPlugin(ListView listView, AttributeSearchModel model) {
		this._listView = listView;
		setAttributeSearchModel(model);
	}

	/**
	 * Creates a new instance using the specified list view for its lifetime. In
	 * consequence, no attribute search model is set, which is convenient if you
	 * want to use the created instance later via
	 * {@link #setAttributeSearchModel(AttributeSearchModel)}.
	 * 
	 * @param listView
	 *            the list view to use for the whole lifetime.
	 * @see #setAttributeSearchModel(AttributeSearchModel)
	 */
	public AttributeSearchListViewFooterPlugin(ListView listView) {
		this(listView, null);
	}

	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel searchModel) {
		// The footer appears only when there are excess keys and filters are active; a count of
		// zero or no active filters removes it.
		int excessKeysCount = searchModel.getExcessKeysCount();
		if (excessKeysCount > 0 && searchModel.hasActiveFilters()) {
			updateFooterView(excessKeysCount);
		} else {
			clearFooterView();
		}
	}

	/**
	 * Removes the footer view from the managed list view, if there is one. A
	 * later call to {@link #updateFooterView(int)} creates a new footer view.
	 */
	public void clearFooterView() {
		if (_footerView != null) {
			_listView.removeFooterView(_footerView);
			// Reset to null so that the next update builds and adds a new footer instead of
			// changing text on a detached view.
			_footerView = null;
		}
	}

	/**
	 * Sets the specified attribute search model as the one to observe for
	 * updating the footer view. Any previously set model is no longer observed.
	 * 
	 * @param searchModel
	 *            the search model to set. Pass <code>null</code> to stop
	 *            observing.
	 * @see #clearFooterView()
	 * @see #updateFooterView(int)
	 */
	public void setAttributeSearchModel(AttributeSearchModel searchModel) {
		// Setting the same model again does nothing, so the observer is never registered twice.
		if (_attributeSearchModel != searchModel) {
			if (_attributeSearchModel != null) {
				_attributeSearchModel.removeObserver(this);
			}
			_attributeSearchModel = searchModel;
			if (_attributeSearchModel != null) {
				// The true flag is passed on registration, the same way the results adapter
				// registers with its model.
				_attributeSearchModel.addObserver(this, true);
			}
		}
	}

	/**
	 * Updates the text of the footer view which has been added to the list view
	 * passed in the constructor, or creates and adds the footer view if none
	 * exists yet.
	 * 
	 * @param excessKeysCount
	 *            the count to show as text for the needed footer view.
	 * @see #clearFooterView()
	 * @see #setAttributeSearchModel(AttributeSearchModel)
	 */
	public void updateFooterView(int excessKeysCount) {
		Context context = _listView.getContext();
		// The footer is built and added only once and afterwards only its text changes, so the
		// list never holds two footers.
		if (_footerView == null) {
			_footerView = new TextView(context);
			_footerView.setGravity(Gravity.CENTER_HORIZONTAL);
			_footerView.setTextColor(ContextCompat.getColor(context, R.color.attribute_text_disabled_light));
			_footerView.setBackgroundColor(ContextCompat.getColor(context, R.color.attribute_main_background_light));
			int pixelDistance = DisplayUtil.dipToPixel(context, 10.0F);
			_footerView.setPadding(pixelDistance, pixelDistance, pixelDistance, pixelDistance);
			// Added as not selectable, so tapping the footer does not trigger item clicks.
			_listView.addFooterView(_footerView, null, false);
		}
		// The count goes into the format string, e.g. 12 gives the "additional results" text with
		// 12 in it.
		_footerView.setText(context.getString(R.string.additional_results, excessKeysCount));
	}

}
