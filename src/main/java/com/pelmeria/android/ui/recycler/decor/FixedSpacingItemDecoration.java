/*
 * Gives each RecyclerView item a trailing gap of a fixed pixel size, below it for vertical lists
 * and to its right otherwise, and gives the adapter's last item no gap.
 */
package com.pelmeria.android.ui.recycler.decor;

import android.graphics.Rect;
import android.support.annotation.Px;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

/**
 * Adds a fixed gap after every item except the last one.
 */
public class FixedSpacingItemDecoration extends RecyclerView.ItemDecoration {

	@Px
	private int _spacing;

	private int _orientation;


	public FixedSpacingItemDecoration(int orientation, @Dp float spacing) {
		_orientation = orientation;
		setSpacing(spacing);
	}

	@Override
	public void getItemOffsets(Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
		// The check uses the adapter's item count, not the visible children, so with 3 items
		// positions 0 and 1 get a gap and position 2 gets none.
		if (isLastChild(parent, child)) {
			rect.setEmpty();
		}
		else {
			if (_orientation == LinearLayoutManager.VERTICAL) {
				rect.set(0, 0, 0, _spacing);
			}
			else {
				rect.set(0, 0, _spacing, 0);
			}
		}
	}

	/**
	 * Converts dp to pixels once, so getItemOffsets does no conversion per item.
	 */
	public void setSpacing(@Dp float spacing) {
		_spacing = StyleUtil.dpToPixel(spacing);
	}

	private boolean isLastChild(RecyclerView parent, View child) {
		return parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1;
	}
}
