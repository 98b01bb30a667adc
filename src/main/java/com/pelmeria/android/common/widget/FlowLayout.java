/*
 * Measures and places children in two passes that share one wrapping rule, so the height from
 * onMeasure fits the positions from onLayout. A child stays on the current line when it fits
 * behind the children already there; otherwise a new line starts below the tallest child of that
 * line plus the vertical spacing.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit the
 * width. Children are measured with wrap_content; gone children take no space.
 */
public class FlowLayout extends ViewGroup {
  private int _horizontalSpacing;
  private int _verticalSpacing;

  public FlowLayout(Context context) {
    super(context);
  }

  /**
   * Both spacing setters request a layout so the new gaps take part in the next measure.
   */
  public void setHorizontalSpacing(int horizontalSpacing) {
    _horizontalSpacing = horizontalSpacing;
    requestLayout();
  }

  public void setVerticalSpacing(int verticalSpacing) {
    _verticalSpacing = verticalSpacing;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    // With an unspecified width the line is effectively endless, so nothing wraps and every child
    // shares one line.
    int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
    int lineWidth = maxWidth - getPaddingLeft() - getPaddingRight();
    // Children may be at most as wide as a line; the max with 0 stops padding wider than the view
    // from giving a negative size.
    int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(lineWidth, 0), (widthMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    int x = 0;
    int y = 0;
    int lineHeight = 0;
    int usedWidth = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      child.measure(childWidthSpec, childHeightSpec);
      int w = child.getMeasuredWidth();
      // Wraps when the child does not fit behind the children already on this line.
      if (x > 0 && x + w > lineWidth) {
        // The x > 0 test means a child wider than the line leaves no empty line behind it: it is
        // placed alone on its own line.
        y += lineHeight + _verticalSpacing;
        x = 0;
        lineHeight = 0;
      }
      // Width counts only to the child's right edge, before spacing is added. Example: line width
      // 100, spacing 10, widths 40, 40, 40: x goes 0, 50, 100; the third child wraps because 140
      // exceeds 100, and usedWidth stays 90.
      usedWidth = Math.max(usedWidth, x + w);
      x += w + _horizontalSpacing;
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }

    int width = usedWidth + getPaddingLeft() + getPaddingRight();
    int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Uses the final width from the parent, which can differ from usedWidth. The wrap rule below
    // must stay the same as in onMeasure, or children fall outside the measured height.
    int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      if (x > 0 && x + w > lineWidth) {
        y += lineHeight + _verticalSpacing;
        x = 0;
        lineHeight = 0;
      }
      int left = getPaddingLeft() + x;
      int top = getPaddingTop() + y;
      child.layout(left, top, left + w, top + h);
      x += w + _horizontalSpacing;
      lineHeight = Math.max(lineHeight, h);
    }
  }
}
