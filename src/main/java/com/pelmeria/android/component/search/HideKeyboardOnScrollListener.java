/*
 * Scroll listener that hides the soft keyboard as soon as a list starts being dragged or flung.
 * The idle state is ignored, so the keyboard is not hidden again when scrolling stops.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.widget.AbsListView;

import com.pelmeria.utils.common.SoftKeyboardUtil;

public class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener {
	private Context _context;
	
	public HideKeyboardOnScrollListener(Context context) {
		_context = context;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			SoftKeyboardUtil.hideKeyboard(_context, view);
		}
	}
	
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Nothing to do here
	}
}
