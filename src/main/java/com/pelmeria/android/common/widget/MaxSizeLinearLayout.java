/*
 * Linear layout with the same size cap. The limits are read once at construction from styled
 * attributes. Each onMeasure then lowers any spec size above its limit, keeping the mode, before
 * LinearLayout measures.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.ifxshop.R;

public class MaxSizeLinearLayout
  extends LinearLayout {
  /**
   * Final, so the limits can't change after construction. The plain constructor uses 0, which
   * turns off both checks.
   */
  private final int _maxWidth;
  private final int _maxHeight;
  
  public MaxSizeLinearLayout(Context context) {
    super(context);
    _maxWidth = 0;
    _maxHeight = 0;
  }
  
  public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxSizeLinearLayout);
    _maxWidth = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxWidth, Integer.MAX_VALUE);
    _maxHeight = a.getDimensionPixelSize(R.styleable.MaxSizeLinearLayout_maxHeight, Integer.MAX_VALUE);
    a.recycle();
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    
    if ((_maxWidth > 0) && (_maxWidth < width)) {
      int mode = View.MeasureSpec.getMode(widthMeasureSpec);
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(_maxWidth, mode);
    }
    

    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    
    // For example, AT_MOST 1000 with a cap of 400 becomes AT_MOST 400, so both the layout and its
    // children see at most 400.
    if ((_maxHeight > 0) && (_maxHeight < height)) {
      int mode = View.MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(_maxHeight, mode);
    }
    
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
