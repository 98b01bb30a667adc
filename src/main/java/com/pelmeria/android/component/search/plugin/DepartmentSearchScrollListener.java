/*
 * Hides the soft keyboard whenever the list leaves the idle scroll state.
 */
package com.pelmeria.android.component.search.plugin;

import android.content.Context;
import android.widget.AbsListView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

public class DepartmentSearchScrollListener implements AbsListView.OnScrollListener {
	private Context _context;
	public DepartmentSearchScrollListener(Context context) {
		_context = context;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Keyboard is hidden as soon as the list starts scrolling
		if (scrollState != SCROLL_STATE_IDLE) {
			SoftKeyboardUtil.hideKeyboard(_context, absListView);
		}
	}

	/**
	 * Only scroll state changes matter here, so position updates are ignored.
	 */
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int
			visibleItemCount, int totalItemCount) {
	}
}
