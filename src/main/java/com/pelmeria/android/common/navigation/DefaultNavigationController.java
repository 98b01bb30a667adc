/*
 * Supplies a NavigationController whose navigation view is a ViewFlipper that slides pushed views
 * in from one side and popped views in from the other. onCreate loads the four slide animations
 * before the base class continues, and create() calls onCreate before onCreateView, so the
 * animations exist before the flipper is built and registered through setNavigationView. The inner
 * flipper carries out each NavigationView operation by adding, showing and removing children,
 * choosing the forward or the back animation each time.
 */
package com.pelmeria.android.common.navigation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.pelmeria.ifxshop.R;

public class DefaultNavigationController extends NavigationController {
	private static final int VIEW_ID = 1001;
	
	protected Animation _animationBackIn;
	protected Animation _animationBackOut;
	protected Animation _animationForwardIn;
	protected Animation _animationForwardOut;
	/**
	 * Passed to the flipper's setAnimateFirstView and also checked in pushView, so when false the
	 * first pushed view appears without the forward animation.
	 */
	protected boolean _animateFirstView = false;
	
	public DefaultNavigationController(boolean animateFirstView) {
		super();
		_animateFirstView = animateFirstView;
	}
	
	@Override public void onCreate() {
		loadAnimations();
		
		super.onCreate();
	}
	
	@Override public View onCreateView(LayoutInflater layoutInflater) {
		NavigationViewFlipper view = new NavigationViewFlipper(getContext());
		view.setId(VIEW_ID);
		
		view.setAnimateFirstView(_animateFirstView);
		view.setMeasureAllChildren(false);
		
		setNavigationView(view);
		
		return view;
	}
	
	
	protected void loadAnimations() {
		Context ctx = getContext();
		_animationForwardIn = AnimationUtils.loadAnimation(ctx, R.anim.push_left_in);
		_animationForwardOut = AnimationUtils.loadAnimation(ctx, R.anim.push_left_out);
		_animationBackIn = AnimationUtils.loadAnimation(ctx, R.anim.push_right_in);
		_animationBackOut = AnimationUtils.loadAnimation(ctx, R.anim.push_right_out);
	}
	
	private class NavigationViewFlipper extends ViewFlipper implements NavigationView {

		public NavigationViewFlipper(Context context) {
			super(context);
		}

		@Override public void popToFirstView(boolean animated) {
			setBackAnimation(animated);
			
			setDisplayedChild(0);
			
			removeViews(1, getChildCount() - 1);
		}

		@Override public void popToViewAt(int index, boolean animated) {
			setBackAnimation(animated);
			
			setDisplayedChild(index);
			
			removeViews(index + 1, getChildCount() - index - 1);
		}
		
		@Override public void popView(boolean animated) {
			// The current view is captured before showPrevious so that it can still be removed
			// once the previous child is displayed.
			View view = getCurrentView();
			setBackAnimation(animated);
			showPrevious();
			removeView(view);
		}

		@Override public void pushView(View view, int index, boolean animated) {
			// Inserting below the current last position counts as going back and uses the back
			// animation; an index at or past the last child uses the forward one.
			if (index < getChildCount() - 1) {
				setBackAnimation(animated);
			} else {
				setForwardAnimation(animated);
			}
				
			super.addView(view, index);
			
			setDisplayedChild(index);
			
			// Example: with 4 children and index 2, addView shifts the old children 2 and 3 to 3
			// and 4, child 2 is shown, and removeViews(3, 2) drops both old views.
			removeViews(index + 1, getChildCount() - index - 1);
		}

		@Override public void pushView(View view, boolean animated) {
			super.addView(view);
			
			if (_animateFirstView || getChildCount() > 1) {
				setForwardAnimation(animated);
			}
			
			// Reset focus before showing the new view:
			requestChildFocus(null, null);
			
			showNext();
		}

		@Override public void removeView(int index) {
			// Removal is never animated, and an index past the last child is ignored.
			setBackAnimation(false);
			
			if (index < getChildCount()) {				
				removeViewAt(index);
			}
		}
		
		@Override protected void onDetachedFromWindow() {
			/* An IllegalArgumentException thrown while detaching is logged and ignored. */
			try {
				super.onDetachedFromWindow();
			} catch (IllegalArgumentException e) {
				Log.e("IFXShop", "NavigationController.onDetachedFromWindow: ignoring exception: " +e.getMessage());
				// The superclass call was cut short, so flipping is stopped directly here.
				stopFlipping();
			}
		}
		
		private void setBackAnimation(boolean animated) {
			setInAnimation(animated ? _animationBackIn : null);
			// Both animations are reset even when animated is false, so loadAnimations must
			// already have filled these fields.
			_animationBackIn.reset();
			
			setOutAnimation(animated ? _animationBackOut : null);
			_animationBackOut.reset();
		}
		
		private void setForwardAnimation(boolean animated) {
			setInAnimation(animated ? _animationForwardIn : null);
			_animationForwardIn.reset();
			
			setOutAnimation(animated ? _animationForwardOut : null);
			_animationForwardOut.reset();
		}
	}
}
