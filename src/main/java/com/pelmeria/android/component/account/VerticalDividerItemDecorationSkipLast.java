/*
 * Draws a horizontal divider under each row of a RecyclerView except the last, and reserves the
 * divider's intrinsic height as bottom space under those rows. The drawable's bounds are reset for
 * each row, so one drawable and one reused Rect serve every row.
 */
package com.pelmeria.android.component.account;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalDividerItemDecorationSkipLast extends RecyclerView.ItemDecoration {
  private final Drawable _divider;
  /**
   * Scratch rectangle, refilled with each child's decorated bounds while drawing.
   */
  private final Rect _bounds = new Rect();

  public VerticalDividerItemDecorationSkipLast( @NonNull Drawable divider ) {
    _divider = divider;
  }

  @Override
  public void onDraw( @NonNull Canvas canvas,
                      @NonNull RecyclerView parent,
                      @NonNull RecyclerView.State state )
  {
    if( parent.getLayoutManager() != null && _divider != null) {
      drawVertical( canvas, parent );
    }
  }

  @Override
  public void getItemOffsets( @NonNull Rect rect,
                              @NonNull View view,
                              @NonNull RecyclerView parent,
                              @NonNull RecyclerView.State state )
  {
    // Example: with 5 items, positions 0 to 3 get a bottom offset equal to the divider height, and
    // position 4 gets none.
    if( parent.getChildAdapterPosition( view ) < state.getItemCount() - 1 ) {
      rect.set( 0, 0, 0, _divider.getIntrinsicHeight() );
    } else {
      rect.setEmpty();
    }
  }

  private void drawVertical( Canvas canvas, RecyclerView parent ) {
    // The matching restore undoes the clip, so later drawing on the same canvas is not clipped.
    canvas.save();
    final int left;
    final int right;
    // With clipToPadding, the divider spans the padded width and drawing is clipped to the padded
    // area. Otherwise it spans the full width.
    if (parent.getClipToPadding()) {
      left = parent.getPaddingLeft();
      right = parent.getWidth() - parent.getPaddingRight();
      canvas.clipRect(left, parent.getPaddingTop(), right,
              parent.getHeight() - parent.getPaddingBottom());
    } else {
      left = 0;
      right = parent.getWidth();
    }

    final int childCount = parent.getChildCount();

    // no divider is drawn below the last child
    for (int i = 0; i < childCount - 1; i++) {
      final View child = parent.getChildAt(i);
      parent.getDecoratedBoundsWithMargins(child, _bounds);
      // Adding the translation keeps the divider with its row while the row animates. The divider
      // fills the bottom pixels of the space reserved by getItemOffsets.
      final int bottom = _bounds.bottom + Math.round(child.getTranslationY());
      final int top = bottom - _divider.getIntrinsicHeight();
      _divider.setBounds(left, top, right, bottom);
      _divider.draw(canvas);
    }
    canvas.restore();
  }
}
