/*
 * Builds a list of an attribute's values with a search field above it. Tapping a row toggles that
 * value's selection, and typing in the search field narrows the adapter's rows by value name
 * through one shared ValueFilter. The search field stays hidden until the attribute has more than
 * SEARCH_BAR_LIMIT visible values. This is checked when the attribute is set and, in auto-update
 * mode, on each attribute update. Scrolling the list hides the soft keyboard. The constructor must
 * create the view before calling setAttribute, because setAttribute uses the list and search views
 * that createView looks up.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

/**
 * A view for ValuesAttribute ( a list of values with an optional search view )
 */
public class ValuesAttributeView implements AbsListView.OnScrollListener, AttributeObserver {

	private View _view;
	private ListView _listView;
	private ValuesAdapter _adapter;
	private Context _context;
	private ValuesAttribute _attribute;
	private SearchView _searchView;
	private ValueFilter _filter;
	private boolean _autoUpdate;

	/**
	 * With 12 or more visible values the search field is shown; with 11 or fewer it stays hidden.
	 */
	private static int SEARCH_BAR_LIMIT = 11;
	
	/**
	 * Set up an empty values view and a filter equalling anything
	 */
	public ValuesAttributeView(Context context, ValuesAttribute attribute, boolean autoUpdate) {
		_context = context;
		// Starts with a null pattern; this one filter object is reused, and only its pattern
		// changes as the user types.
		_filter = new ValueFilter(null);
		_view = createView();

		_autoUpdate = autoUpdate;
		setAttribute(attribute);
	}

	@Override
	public void onAttributeUpdated(Attribute attribute) {
		// This only ever shows the search field; a later update with fewer values does not hide it
		// again.
		if (((ValuesAttribute) attribute).getVisibleValues().size() > SEARCH_BAR_LIMIT) {
			_searchView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any non-idle state, touch scrolling or fling, hides the keyboard as soon as scrolling
		// starts.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			SoftKeyboardUtil.hideKeyboard(_context, _listView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public View getView() {
		return _view;
	}

	@SuppressLint("InflateParams")
	private View createView() {
		LayoutInflater inflater = LayoutInflater.from(_context);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.attribute_values, null);

		_listView = (ListView) view.findViewById(R.id.list);
		_listView.setOnItemClickListener((parent, itemView, position, id) -> {
			Value value = _adapter.getItem(position);
			value.getSelectionModel().toggleSelection();
		});

		int layoutResource = R.layout.attribute_values_search_view;
		ViewGroup searchViewContainer = (ViewGroup) inflater.inflate(layoutResource, view, false);
		searchViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(_context, R.attr.attributeMainBackgroundColor));

		// Index 0 places the search container before the list inside the inflated layout.
		view.addView(searchViewContainer, 0);

		_searchView = (SearchView) searchViewContainer.findViewById(R.id.search);
		_searchView.setVisibility(View.GONE);
		// Expanded rather than iconified, so once visible it shows as an open text box; the
		// clearFocus call below keeps it from taking focus at once.
		_searchView.setIconified(false);
		
		_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				SoftKeyboardUtil.hideKeyboard(_context, _searchView);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String pattern) {
				updateFilter(pattern);
				return true;
			}
		});
		_searchView.clearFocus();

		_listView.setOnScrollListener(this);

		return view;
	}

	/**
	 * Sets an Attribute to a view, updating
	 * views UI
	 *
	 * @param attribute to be shown
	 */
	private void setAttribute(ValuesAttribute attribute) {
		_attribute = attribute;
		_adapter = new ValuesAdapter(_context, _attribute, _autoUpdate);

		if (attribute.getVisibleValues().size() > SEARCH_BAR_LIMIT) {
			_searchView.setVisibility(View.VISIBLE);
		}
		
		_listView.setAdapter(_adapter);

		if (_autoUpdate) {
			_attribute.addObserver(this, false);
		}
	}

	private void updateFilter(String text) {
		if (_adapter != null) {
			_filter.setPattern(text);
			_adapter.setFilter(_filter);
		}
	}

	private static class ValueFilter extends TextFilter<Value> {
		public ValueFilter(String pattern) {
			super(pattern);
		}

		@Override
		protected String extractText(Value entity) {
			return entity.getName();
		}
	}
}
