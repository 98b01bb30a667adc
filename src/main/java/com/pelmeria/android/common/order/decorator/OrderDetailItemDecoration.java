/*
 * Draws a one-pixel divider under every child of a RecyclerView and reserves that pixel through
 * item offsets. For each visible child, drawVertical places the divider row from the child's
 * decorated bounds and vertical translation, then chooses its left edge by child type. Ordinary
 * children get a full-width divider. Delivery headers and order positions first have their bottom
 * strip painted white, then get an inset divider. A position's inset depends on whether the next
 * adapter item has the same view type.
 */
package com.pelmeria.android.common.order.decorator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.common.order.delivery.DeliveryHeaderItemModel;
import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItemModel;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;

public class OrderDetailItemDecoration extends RecyclerView.ItemDecoration {
	private enum ChildType {
		MISC,
		HEADER,
		POSITION
	}

	/**
	 * One pixel wide and high. Its intrinsic height is both the space reserved under each item and
	 * the thickness of the divider that is drawn.
	 */
	private final ShapeDrawable _divider;
	/**
	 * Reused for every child in drawVertical. getDecoratedBoundsWithMargins refills it on each
	 * pass, so overwriting its top inside the loop does not carry over to the next child.
	 */
	private final Rect _bounds = new Rect();
	private final Paint _paint = new Paint();
	@Px
	private final int _leftOffset;

	public OrderDetailItemDecoration(@Dp float leftOffsetDp, @ColorInt int dividerColor) {
		super();
		_leftOffset = StyleUtil.dpToPixel(leftOffsetDp);
		_divider = new ShapeDrawable(new RectShape());
		_divider.getPaint().setColor(dividerColor);
		_divider.setIntrinsicWidth(1);
		_divider.setIntrinsicHeight(1);
		_paint.setColor(Color.WHITE);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (parent.getLayoutManager() == null) {
			return;
		}

		drawVertical(c, parent);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Every child gets the divider's height (1 px) added below it, whatever its type, so the
		// row drawn in drawVertical never overlaps item content.
		outRect.set(0, 0, 0, _divider.getIntrinsicHeight());
	}

	private void drawVertical(Canvas canvas, RecyclerView parent) {
		// The clipRect below narrows the canvas clip, so restore at the end is needed to undo it
		// for any later drawing on the same canvas.
		canvas.save();
		final int left;
		final int right;

		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
		}
		else {
			left = 0;
			right = parent.getWidth();
		}

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, _bounds);
			// Adding the translation keeps the divider attached to children that are being moved
			// vertically, for example during item animations.
			final int bottom = _bounds.bottom + Math.round(child.getTranslationY());
			final int top = bottom - _divider.getIntrinsicHeight();

			ChildType childType = typeForChild(parent, child);
			int childLeft = left;
			if (childType != ChildType.MISC) {
				childLeft += leftDividerOffsetForChild(parent, child, childType);

				// info: draw divider between background appearance and navigation border which are set on the position
				_bounds.top = _bounds.bottom - _divider.getIntrinsicHeight();
				// Paints the white strip across the child's full decorated width. The divider
				// drawn next starts at childLeft, so the inset to its left stays white.
				canvas.drawRect(_bounds, _paint);
			}
			_divider.setBounds(childLeft, top, right, bottom);
			_divider.draw(canvas);
		}

		canvas.restore();
	}

	@NonNull
	private ChildType typeForChild(RecyclerView parent, View child) {
		RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
		if (viewHolder instanceof ItemViewHolder) {
			ItemModel itemModel = ((ItemViewHolder) viewHolder).getModel();
			if (itemModel instanceof OrderDetailPositionItemModel) {
				return ChildType.POSITION;
			}
			else if (itemModel instanceof DeliveryHeaderItemModel) {
				return ChildType.HEADER;
			}
		}
		return ChildType.MISC;
	}

	private int leftDividerOffsetForChild(@NonNull RecyclerView parent, @NonNull View child, @NonNull ChildType childType) {
		if (childType == ChildType.POSITION) {
			int position = parent.getChildAdapterPosition(child);
			RecyclerView.Adapter adapter = parent.getAdapter();
			// info: the last position of a delivery gets a full-width divider
			boolean lastPositionInList = !(position < adapter.getItemCount() - 1 && adapter.getItemViewType(position) == adapter.getItemViewType(position + 1));
			if (lastPositionInList) {
				return 0;
			}
			else {
				// info: do not overdraw navigation border positions
				return child.getPaddingLeft();
			}
		}
		else {
			// Headers are inset by the constructor's dp offset, already converted to pixels, plus
			// the header view's own left padding.
			return _leftOffset + child.getPaddingLeft();
		}
	}
}
