package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelmeria.ifxshop.R;

public class ProgressSpinner
  extends ImageView
{
  private Animation _rotationAnimation;
  
  public ProgressSpinner(Context context)
  {
    this(context, null);
  }
  
  public ProgressSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    _rotationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_clockwise);
    // The spinner keeps turning until it is hidden.
    _rotationAnimation.setRepeatCount(Animation.INFINITE);
  }
  
  public void setVisibility(int visibility)
  {
    // Resetting first restarts the rotation from the start each time the spinner is shown.
    if (visibility == VISIBLE) {
      _rotationAnimation.reset();
      startAnimation(_rotationAnimation);
    } else {
      // Any hidden state stops the animation so it does not keep running off screen.
      clearAnimation();
    }
    super.setVisibility(visibility);
  }
}
