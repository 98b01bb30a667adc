/*
 * Draws one drawable across the whole view and shows progress through the drawable's level. The
 * drawable comes from android:src or a default resource. onSizeChanged sizes it to the view, and
 * setProgress sets its level and asks for a redraw.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmeria.ifxshop.R;

public class ProgressBar
  extends View
{
  private static final int MAX_LEVEL = 10000;
  
  private Drawable _progressDrawable;
  
  public ProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBar);
    
    int backgroundSrcId = a.getResourceId(R.styleable.ProgressBar_android_src, R.drawable.progress);
    a.recycle();
    
    _progressDrawable = getResources().getDrawable(backgroundSrcId);
  }
  

  protected synchronized void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    
    canvas.save();
    
    _progressDrawable.draw(canvas);
    
    canvas.restore();
  }
  

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    if (_progressDrawable != null) {
      // The bounds follow the view, so the drawable fills it at any size.
      _progressDrawable.setBounds(0, 0, w, h);
    }
  }
  
  public void setProgress(float progress) {
    // Progress from 0 to 1 maps onto the drawable level range 0 to 10000; for example, 0.25 gives
    // 2500.
    _progressDrawable.setLevel((int)(10000.0F * progress));
    invalidate();
  }
}
