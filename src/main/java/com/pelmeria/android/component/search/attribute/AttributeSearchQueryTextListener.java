package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * Handles submits and queries made via a {@link SearchView} and interprets them
 * as text attribute modifications. These are then added to an
 * {@link AttributeSearchModel} causing it to search accordingly. To use a new
 * {@link AttributeSearchQueryTextListener}, use
 * {@link #connect(Context, SearchView, AttributeSearchModel)}. This function
 * creates, configures and connects an {@link AttributeSearchQueryTextListener}
 * that handles submits and queries. There is no need to manage or retain a
 * reference. To disconnect from the {@link SearchView} after this, simply call
 * {@link SearchView#setOnQueryTextListener} with <code>null</code>.
 */
public class AttributeSearchQueryTextListener implements SearchView.OnQueryTextListener {

	private static final boolean LOG_DEBUG = false;

	@NonNull
	private final Context _context;

	@NonNull
	private final SearchView _searchView;

	@NonNull
	private final AttributeSearchModel _attributeSearchModel;

	/**
	 * Private; instances are created only through connect(), and the SearchView keeps the only
	 * reference.
	 */
	private AttributeSearchQueryTextListener(@NonNull Context context, @NonNull SearchView searchView,
			@NonNull AttributeSearchModel attributeSearchModel) {
		this._context = context;
		this._searchView = searchView;
		this._attributeSearchModel = attributeSearchModel;
	}

	/**
	 * Fired before submitting and on every text change.<br>
	 * If the search model's text attribute does not contain <code>newText</code>
	 * it is set to this new text with {@link #onNewAttributeText(String)}.
	 * 
	 * @see SearchView.OnQueryTextListener#onQueryTextChange(String)
	 * @see AttributeSearchModel#getTextAttribute()
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		// TextUtils.equals handles null on either side; text that equals the current search text
		// starts no new search or tracking, so a submit after typing does not search twice.
		if (!TextUtils.equals(newText, _attributeSearchModel.getTextAttribute().getSearchText())) {
			onNewAttributeText(newText);
		}
		// Always reports the event as handled, so the SearchView does not run its default
		// behavior.
		return true;
	}

	/**
	 * Fired when pressing the keyboard's search key. Hides the keyboard and
	 * calls {@link #onQueryTextChange(String)}.
	 * 
	 * @see SearchView.OnQueryTextListener#onQueryTextChange(String)
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		SoftKeyboardUtil.hideKeyboard(_context, _searchView);
		// A submit is handled like a text change, so submitting unchanged text only hides the
		// keyboard.
		return onQueryTextChange(query);
	}

	/**
	 * Sets <code>attributeText</code> as the search text of the search model's
	 * text attribute and reports the text attribute as changed to the search
	 * model.
	 * 
	 * @param attributeText
	 *            the new search text.
	 */
	private void onNewAttributeText(String attributeText) {
		TrackContext trackContext = _attributeSearchModel.getTrackContext();
		TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
		// No attribute is passed to the tracking information for text searches; the text attribute
		// itself is passed to didChangeAttribute below.
		AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory, trackContext,
				DefaultTrackAction.SearchText, null, false);

		// The text is stored before didChangeAttribute, so the model searches with the new text.
		_attributeSearchModel.getTextAttribute().setSearchText(attributeText);
		_attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
	}

	/**
	 * Creates a new instance of this class and makes it a connected query text
	 * listener of <code>searchView</code>. <code>context</code> is used for
	 * hiding the keyboard. Searches are made on
	 * <code>attributeSearchModel</code>.
	 * 
	 * @param context
	 *            used to hide the keyboard.
	 * @param searchView
	 *            the {@link SearchView} to connect to.
	 * @param attributeSearchModel
	 *            the {@link AttributeSearchModel} forming the data source for
	 *            the search results.
	 */
	public static void connect(Context context, SearchView searchView, AttributeSearchModel attributeSearchModel) {
		searchView.setOnQueryTextListener(new AttributeSearchQueryTextListener(context, searchView,
				attributeSearchModel));
	}

}
