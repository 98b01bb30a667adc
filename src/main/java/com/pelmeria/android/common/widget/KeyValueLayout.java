/*
 * Lays out a key and a value on one row, with the key at the left padding edge and the value
 * against the right padding edge, and puts the value under the key when the row is too narrow.
 * onMeasure measures both children against the parent's space minus padding and then picks its own
 * size. onLayout reads those measured sizes, so it needs a measure pass to have run first. Both
 * passes add the same extra pixels to the value's height and use the same width test, so the
 * chosen size and the placement agree.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class KeyValueLayout
  extends ViewGroup
{
  private static final boolean LOG_DEBUG = false;
  /**
   * Pixels added to the value's measured height in both passes. The value is laid out this much
   * taller than it measured, and the extra counts toward the row height.
   */
  private static final int EXTRA_VALUE_PADDING = 2;
  
  public KeyValueLayout(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int contentWidth = getMeasuredWidth() - getPaddingRight();
    int left = getPaddingLeft();
    int top = getPaddingTop();
    
    // Children are taken by index, as in onMeasure, so a GONE child does not shift the other one
    // into the wrong slot.
    View keyView = getChildAt(0);
    int keyWidth = keyView.getMeasuredWidth();
    int keyHeight = keyView.getMeasuredHeight();
    
    View valueView = getChildAt(1);
    int valueWidth = valueView.getMeasuredWidth();
    int valueHeight = valueView.getMeasuredHeight() + EXTRA_VALUE_PADDING;
    
    // The value is right-aligned: its right edge sits at the right padding whether it shares the
    // row or sits below the key.
    int valueLeft = getMeasuredWidth() - getPaddingRight() - valueWidth;
    int valueTop = top;
    
    // This is the same test as onMeasure's keyWidth + valueWidth > widthSize, with the left
    // padding moved to the other side. For example, width 200, paddings 10 and 10, key 100 and
    // value 90 give 200 > 190, so the value stacks.
    int usedWidth = left + keyWidth + valueWidth;
    
    // When key and value don't fit side by side, the value goes below the key;
    // otherwise the shorter of the two is centered vertically.
    if (usedWidth > contentWidth) {
      valueTop = top + keyHeight;
    } else if (keyHeight > valueHeight) {
      // For example, a key 40 high and a value measured at 30 (plus 2, so 32) move the value down
      // by (40 - 32) / 2 = 4.
      valueTop += (keyHeight - valueHeight) / 2;
    } else if (keyHeight < valueHeight) {
      top += (valueHeight - keyHeight) / 2;
    }
    
    keyView.layout(left, top, left + keyWidth, top + keyHeight);
    valueView.layout(valueLeft, valueTop, valueLeft + valueWidth, valueTop + valueHeight);
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both passes take children 0 and 1 by index, so any other child count is rejected here,
    // before layout can run.
    if (getChildCount() != 2) {
      throw new IllegalArgumentException("KeyValueLayout must have exactly two children");
    }
    
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    
    // Space left for the children after padding. It is the limit for MATCH_PARENT and WRAP_CONTENT
    // children and for the wrap test below.
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getVerticalPadding();
    
    View keyView = getChildAt(0);
    View valueView = getChildAt(1);
    
    int keyWidth = 0;
    int keyHeight = 0;
    
    int valueWidth = 0;
    int valueHeight = 0;
    
    ViewGroup.LayoutParams lp = keyView.getLayoutParams();
    int childWidthSpec = createChildMeasureSpec(lp.width, widthSize, widthMode);
    int childHeightSpec = createChildMeasureSpec(lp.height, heightSize, heightMode);
    keyView.measure(childWidthSpec, childHeightSpec);
    
    keyWidth = keyView.getMeasuredWidth();
    keyHeight = keyView.getMeasuredHeight();
    
    lp = valueView.getLayoutParams();
    childWidthSpec = createChildMeasureSpec(lp.width, widthSize, widthMode);
    childHeightSpec = createChildMeasureSpec(lp.height, heightSize, heightMode);
    valueView.measure(childWidthSpec, childHeightSpec);
    
    valueWidth = valueView.getMeasuredWidth();
    valueHeight = valueView.getMeasuredHeight() + EXTRA_VALUE_PADDING;
    
    int width = 0;
    int height = 0;
    
    // Only an exact width can force the stacked arrangement; otherwise the width is sized to hold
    // both children in one row.
    if (widthMode == View.MeasureSpec.EXACTLY) {
      width = View.MeasureSpec.getSize(widthMeasureSpec);
      
      if (heightMode == View.MeasureSpec.EXACTLY) {
        // An exact height is used as given, even if the children need more.
        height = View.MeasureSpec.getSize(heightMeasureSpec);
      } else if (keyWidth + valueWidth > widthSize) {
        // When stacked, the key and value heights add up, matching onLayout placing the value at
        // top + keyHeight.
        height = keyHeight + valueHeight;
        height += getVerticalPadding();
      } else {
        int maxHeight = Math.max(keyHeight, valueHeight);
        height = maxHeight + getVerticalPadding();
      }
    } else {
      width = keyWidth + valueWidth;
      width += getHorizontalPadding();
      
      int maxHeight = Math.max(keyHeight, valueHeight);
      height = maxHeight + getVerticalPadding();
    }
    
    setMeasuredDimension(width, height);
  }
  
  protected int getHorizontalPadding()
  {
    return getPaddingLeft() + getPaddingRight();
  }
  
  protected int getVerticalPadding() {
    return getPaddingTop() + getPaddingBottom();
  }
  
  /**
   * An explicit size is taken exactly.
   */
  private int createChildMeasureSpec(int lpParam, int maxSize, int mode) {
    // A MATCH_PARENT child gets exactly the parent's space after padding, so it takes the whole
    // row and forces stacking when the width is exact.
    if (lpParam == ViewGroup.LayoutParams.MATCH_PARENT) {
      return View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY);
    }
    if (lpParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
      int rmode = View.MeasureSpec.UNSPECIFIED;
      // A WRAP_CONTENT child stays unbounded only when the parent is unbounded; otherwise it may
      // grow up to maxSize.
      if (mode == View.MeasureSpec.UNSPECIFIED) {
        rmode = View.MeasureSpec.UNSPECIFIED;
      } else {
        rmode = View.MeasureSpec.AT_MOST;
      }
      return View.MeasureSpec.makeMeasureSpec(maxSize, rmode);
    }
    return View.MeasureSpec.makeMeasureSpec(lpParam, View.MeasureSpec.EXACTLY);
  }
}
