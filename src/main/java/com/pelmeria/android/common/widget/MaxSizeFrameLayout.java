/*
 * Frame layout that caps the size offered to it before normal frame measuring runs. The limits
 * come from styled attributes or from the setters. onMeasure lowers the size in each spec to its
 * limit, keeps the spec's mode, and passes the result to FrameLayout.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.ifxshop.R;

public class MaxSizeFrameLayout
  extends FrameLayout
{
  /**
   * A value of zero or less means no cap. The attribute default of Integer.MAX_VALUE never caps
   * either.
   */
  private int _maxWidth = 0;
  private int _maxHeight = 0;
  
  public MaxSizeFrameLayout(Context context)
  {
    super(context);
  }
  
  public MaxSizeFrameLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxSizeFrameLayout);
    _maxWidth = a.getDimensionPixelSize(R.styleable.MaxSizeFrameLayout_maxWidth, Integer.MAX_VALUE);
    _maxHeight = a.getDimensionPixelSize(R.styleable.MaxSizeFrameLayout_maxHeight, Integer.MAX_VALUE);
    a.recycle();
  }
  
  /**
   * Takes effect on the next measure pass.
   */
  public void setMaxHeight(int maxHeight) {
    _maxHeight = maxHeight;
  }
  
  public void setMaxWidth(int maxWidth) {
    _maxWidth = maxWidth;
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    
    // Only a spec size above the cap is lowered, so an UNSPECIFIED spec of size 0 is left alone.
    // For example, EXACTLY 800 with a cap of 600 becomes EXACTLY 600.
    if ((_maxWidth > 0) && (_maxWidth < width)) {
      int mode = View.MeasureSpec.getMode(widthMeasureSpec);
      widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(_maxWidth, mode);
    }
    

    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    
    if ((_maxHeight > 0) && (_maxHeight < height)) {
      int mode = View.MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(_maxHeight, mode);
    }
    
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
