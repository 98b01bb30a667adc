/*
 * Shows one child of a frame at a time and steps forward or back through the children with card
 * flip animations loaded from animator resources. showNext and showPrevious first move
 * _activeChild. Then they either call showOnly directly or make the incoming card visible and aim
 * the in and out animator sets at the two cards. In the animated case the listener calls showOnly
 * once the outgoing animation ends. Cards other than the active one are made INVISIBLE rather than
 * GONE, so each card keeps its place in the layout.
 */
package com.pelmeria.android.common.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.ifxshop.R;

/**
 * A container ViewFlipper-like class
 * that exposes methods to show the next and previous views (or that specific view)
 * with a card-flip-like animation to swap out the visible views.
 */
@SuppressLint("NewApi")
public class CardFlipper extends FrameLayout
{
	private static final boolean LOG_DEBUG = false;
	private static final String LOG_TAG = CardFlipper.class.getName();

	/**
	 * Index of the card in front; showNext and showPrevious move it only within 0 to the child
	 * count minus one.
	 */
	private int _activeChild;

	protected AnimatorSet _animationBackIn;
	protected AnimatorSet _animationBackOut;
	protected AnimatorSet _animationForwardIn;
	protected AnimatorSet _animationForwardOut;

	/**
	 * Hides the outgoing card after a flip by showing only the card that _activeChild now points
	 * to.
	 */
	private Animator.AnimatorListener _hideWhenFinished = new Animator.AnimatorListener()
	{
		@Override
		public void onAnimationCancel(Animator arg0)
		{
		}
		
		@Override
		public void onAnimationEnd(Animator arg0)
		{
			showOnly(_activeChild);
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0)
		{
		}
		
		@Override
		public void onAnimationStart(Animator arg0)
		{
		}
	};

	public CardFlipper(Context context)
	{
		super(context);
		loadAnimations();
	}
	
	public CardFlipper(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadAnimations();
	}

	/**
	 * @see android.view.ViewGroup#addView(android.view.View, int, android.view.ViewGroup.LayoutParams)
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		super.addView(child, index, params);
		// Each added child resets visibility so that the first child is the one shown.
		showOnly(0);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		showOnly(0);
	}

	public void showNext()
	{
		showNext(true);
	}
	
	public void showNext(boolean animate)
	{
		// At the last card there is nothing to flip to, so the call is ignored.
		if (_activeChild + 1 >= getChildCount()) { return; }

		final int prev = _activeChild;
		_activeChild++;
		if (animate)
		{
			final View viewOut = getChildAt(prev);
			final View viewIn = getChildAt(prev + 1);
			// The incoming card is INVISIBLE until now and must be shown for its flip-in to be
			// seen; both cards stay visible until the listener runs.
			viewIn.setVisibility(View.VISIBLE);
			_animationForwardIn.setTarget(viewIn);
			_animationForwardOut.setTarget(viewOut);
			_animationForwardOut.addListener(_hideWhenFinished);
			_animationForwardIn.start();
			_animationForwardOut.start();
		}
		else
		{
			showOnly(_activeChild);
		}
	}

	/**
	 * Show the child at the given index and hide all others.
	 */
	public void showOnly(int which)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			int state = (which == i) ? View.VISIBLE : View.INVISIBLE;
			getChildAt(i).setVisibility(state);
		}
	}

	public void showPrevious(boolean animate)
	{
		// At the first card there is nothing to flip back to, so the call is ignored.
		if (_activeChild <= 0) { return; }

		final int next = _activeChild;
		_activeChild--;
		if (animate)
		{
			final View viewOut = getChildAt(next);
			final View viewIn = getChildAt(next - 1);
			viewIn.setVisibility(View.VISIBLE);
			_animationBackIn.setTarget(viewIn);
			_animationBackOut.setTarget(viewOut);
			_animationBackOut.addListener(_hideWhenFinished);
			_animationBackIn.start();
			_animationBackOut.start();
		}
		else
		{
			showOnly(_activeChild);
		}
	}

	public void showPrevious()
	{
		showPrevious(true);
	}

	/**
	 * Loads the card flip animators; called from the constructors.
	 */
	protected void loadAnimations()
	{
		Context context = getContext();
		_animationForwardIn = (AnimatorSet) AnimatorInflater.loadAnimator(
					context, R.animator.card_flip_right_in);
		_animationForwardOut = (AnimatorSet) AnimatorInflater.loadAnimator(
					context, R.animator.card_flip_right_out);
		_animationBackIn = (AnimatorSet) AnimatorInflater.loadAnimator(
					context, R.animator.card_flip_left_in);
		_animationBackOut = (AnimatorSet) AnimatorInflater.loadAnimator(
					context, R.animator.card_flip_left_out);
	}
}
