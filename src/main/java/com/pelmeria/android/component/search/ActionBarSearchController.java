/*
 * Wraps a SearchView for the action bar and passes its text on to a delegate. The constructor
 * builds the view, so every other method can use it straight away. Each text change and each
 * submit calls doSearch with the full query. setQuery submits, so it also reaches the delegate,
 * and hiding the keyboard also calls cancelSearch. onPrepareOptionsMenu places the view in the
 * menu as an always-shown action item.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;

public class ActionBarSearchController implements SearchView.OnQueryTextListener {

	protected static final boolean	LOG_DEBUG = false;

	public interface ActionBarSearchControllerDelegate {
		void doSearch(String query);
		void cancelSearch();
	}

	@NonNull protected final Context _context;
	@NonNull private final ActionBarSearchControllerDelegate _delegate;

	protected SearchView _searchView;

	public ActionBarSearchController(@NonNull Context context, @NonNull ActionBarSearchControllerDelegate delegate) {
		_context = context;
		_delegate = delegate;
		createSearchView();
	}

	@Override
	public boolean onQueryTextChange(String query) {
		_delegate.doSearch(query);
		// Returning true tells SearchView that the listener handled the event.
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return onQueryTextChange(query);
	}

	public Context getContext() {
		return _context;
	}

	public void onAppear() {
		// Focus and keyboard are requested only for an empty field, so returning to a screen that
		// already holds a query does not bring up the keyboard.
		if (_searchView != null && _searchView.getQuery().length() == 0) {
			_searchView.requestFocus();
			SoftKeyboardUtil.showKeyboard(getContext(), _searchView);
		}
	}

	public void onDisappear() {
		hideKeyboardAndClearFocus();
	}

	public void hideKeyboardAndClearFocus() {
		SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
		_delegate.cancelSearch();
		_searchView.clearFocus();
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem 		searchItem = menu.add(R.string.search);

		searchItem.setIcon(R.drawable.abc_ic_search_api_material);
		searchItem.setActionView(_searchView);
		searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	public void setInputType(int inputType) {
		_searchView.setInputType(inputType);
	}

	public void setQuery(String query) {
		// The true flag submits the query, which calls onQueryTextSubmit and so doSearch.
		_searchView.setQuery(query, true);
	}

	public void setQueryHint(String queryHint) {
		_searchView.setQueryHint(queryHint);
	}

	@Nullable
	public String getQuery() {
		CharSequence	query = _searchView.getQuery();
		return ((query != null) ? query.toString() : null);
	}

	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
		_searchView.setOnQueryTextFocusChangeListener(onFocusChangeListener);
	}

	/**
	 * Called from the constructor, so an override runs before a subclass's own field initialisers
	 * have run.
	 */
	protected void createSearchView() {
		int				theme = ThemeUtil.resolveAttributeResourceId(getContext(), R.attr.actionBarTheme);
		// The action bar theme is applied through a wrapped context so the view is styled like the
		// action bar rather than the screen.
		Context 		wrappedContext = new ContextThemeWrapper(getContext(), theme);

		_searchView = new SearchView(wrappedContext);
		_searchView.setQueryHint(getContext().getString(R.string.search_hint));
		// Keeps the field expanded instead of collapsing it to a search icon.
		_searchView.setIconifiedByDefault(false);

		// Limit the search field to the floating window width
		int				width = (int) getContext().getResources().getDimension(R.dimen.floatingWindowWidth);
		_searchView.setMaxWidth(width);

		_searchView.setOnQueryTextListener(this);
	}


}
