/*
 * Renders every adapter item at once inside a vertical LinearLayout, with no scrolling or view
 * recycling of its own, while following the ListView API for clicks, long clicks and single or
 * multiple choice. setAdapter registers a DataSetObserver whose onChanged rebuilds all child views
 * in reloadViews. _itemViews keeps only the item views, so its indices are adapter positions even
 * though divider views sit between them among the children. onTouchEvent maps touches to positions
 * itself and drives the pressed state, a delayed long-press check and clicks; a click updates the
 * checked state before calling the listener.
 */
package com.pelmeria.android.common.lists;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaticListView extends LinearLayout
{
	public static final int INVALID_POSITION = -1;
	
	public static final int CHOICE_MODE_NONE = 0;
	public static final int CHOICE_MODE_SINGLE = 1;
	public static final int CHOICE_MODE_MULTIPLE = 2;
	
	private ListAdapter _adapter;
	private List<View> _itemViews;
	
	private int _choiceMode;
	/**
	 * Used only in single-choice mode; INVALID_POSITION means nothing is checked.
	 */
	private int _checkedPosition = INVALID_POSITION;
	
	private AdapterView.OnItemClickListener _onItemClickListener;
	private AdapterView.OnItemLongClickListener _onItemLongClickListener;
	
	/**
	 * Serves as the AdapterView parent that the OnItemClickListener and OnItemLongClickListener
	 * callbacks require.
	 */
	private DummyAdapterView _dummyAdapterView;
	private Observer _observer;
	private Drawable _divider;
	
	private Rect _touchFrame;
	private int _motionPosition;
	private int _motionY;
	private int _touchSlop;
	private CheckForLongPress _checkForLongPress;
	
	public StaticListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		
		_observer = new Observer(this);
		_touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		// Reads the divider from the ListView attributes, with listViewStyle as the default style,
		// so the themed list divider applies unless the layout overrides it.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListView, R.attr.listViewStyle, 0);
        _divider = a.getDrawable(R.styleable.ListView_android_divider);
        a.recycle();
		
		_dummyAdapterView = new DummyAdapterView(context);
	}

	public StaticListView(Context context)
	{
		this(context, null);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    final int actionMasked = ev.getAction();   
	    final int x = (int) ev.getX();
	    final int y = (int) ev.getY();
	    
	    // Computed for every event, but only ACTION_DOWN stores it; the later actions act on the
	    // position pressed at down.
	    int motionPosition = pointToPosition(x, y); 
	    switch (actionMasked) {
	    	case MotionEvent.ACTION_DOWN:
	    		_motionY = y;
	    		_motionPosition = motionPosition;
	    		
	    		View touchView = getItemView(motionPosition);
	    		if (touchView != null && isItemEnabled(motionPosition))
	    		{
	    			touchView.setPressed(true);
	    			
	    			if (_checkForLongPress == null)
	    			{
	    				_checkForLongPress = new CheckForLongPress();
	    			}
	    			
	    			// If the finger stays down for the long-press timeout, CheckForLongPress runs,
	    			// unless ACTION_UP or ACTION_CANCEL removes it first.
	    			postDelayed(_checkForLongPress, ViewConfiguration.getLongPressTimeout());
	    		}
	    		
	    		break;
	    		
	    	case MotionEvent.ACTION_UP:
	    		View upView = getItemView(_motionPosition);
	    		if (upView != null && isItemEnabled(_motionPosition))
	    		{
	    			upView.setPressed(false);
	    			
	    			// A release before the timeout counts as a tap: the pending long-press check
	    			// is removed and the item pressed at down is clicked, wherever the finger was
	    			// lifted. A later release only clears the pressed state.
	    			if (ev.getEventTime() - ev.getDownTime() < ViewConfiguration.getLongPressTimeout()) 
					{
		    			// Remove any CheckForLongPress messages queued at the time of this Up action
						Handler handler = getHandler();
		    			if (handler != null)
		    			{
		    				handler.removeCallbacks(_checkForLongPress);
		    			}
		    			
		    			performClick(_motionPosition);
	    			}
	    		}
	    		break;
	    	case MotionEvent.ACTION_MOVE:
	    		// Moving past the touch slop only clears the pressed highlight; the long-press
	    		// check stays queued, and a quick release still clicks.
	    		if (Math.abs(_motionY-y) > _touchSlop)
	    		{
	    			View moveView = getItemView(_motionPosition);
	        		if (moveView != null && isItemEnabled(_motionPosition))
	        		{
	        			moveView.setPressed(false);
	        		}
	    		}
	    		break;
	    	case MotionEvent.ACTION_CANCEL:
	    		
	    		View cancelView = getItemView(_motionPosition);
	    		if (cancelView != null && isItemEnabled(_motionPosition))
	    		{
	    			cancelView.setPressed(false);
	    		}
	    		
	    		Handler handler = getHandler();
	    		if (handler != null)
	    		{
	    			handler.removeCallbacks(_checkForLongPress);
	    		}
	    		break;
	    }
	    // Returning true for ACTION_DOWN keeps this view receiving the rest of the gesture.
	    return true;
	    
	}

	public ListAdapter getAdapter()
	{
		return _adapter;
	}
	
	public int getCheckedItemPosition()
	{
		return _choiceMode == CHOICE_MODE_SINGLE ? 
			_checkedPosition : 
			INVALID_POSITION;
	}
	
	public SparseBooleanArray getCheckedItemPositions()
	{
		// Only Checkable item views get an entry; mode NONE returns null rather than an empty
		// array.
		if (_choiceMode != CHOICE_MODE_NONE)
		{
			SparseBooleanArray checkedItemPositions = new SparseBooleanArray();
			for (int thisPosition = 0; thisPosition < _itemViews.size(); thisPosition++)
			{
				View itemView = _itemViews.get(thisPosition);
				
				if (itemView instanceof Checkable)
				{
					checkedItemPositions.put(thisPosition, ((Checkable)itemView).isChecked());
				}
			}
			return checkedItemPositions;
		}
		else
		{
			return null;
		}
	}
	
	public Drawable getDivider()
	{
		return _divider;
	}
	
	public View getItem(int position)
	{
		return position == INVALID_POSITION || position >= _itemViews.size() ?
			null :
			_itemViews.get(position);
	}
	
	public void setAdapter(ListAdapter adapter)
	{	
		if (_adapter != null)
		{
			_adapter.unregisterDataSetObserver(_observer);
		}
		
		_adapter = adapter;
		// Calling onChanged right after registering builds the views for the new adapter at once,
		// and the observer keeps them in step with later data changes.
		_adapter.registerDataSetObserver(_observer);
		
		_observer.onChanged();
	}
	
	public void setChoiceMode(int choiceMode)
	{
		_choiceMode = choiceMode;
	}
	
	public void setDivider(Drawable divider)
	{
		_divider = divider;
	}
	
	public void setItemChecked(int position, boolean value)
	{
		switch (_choiceMode)
		{
		// Multiple choice sets the Checkable state of that one view only; the other items are
		// untouched.
		case CHOICE_MODE_MULTIPLE:
			View itemView = _itemViews.get(position);
			if (itemView instanceof Checkable)
			{
				((Checkable)itemView).setChecked(value);
			}
			break;
		case CHOICE_MODE_SINGLE:
			// Single choice ignores a value of false, so an item is unchecked only by checking
			// another. Example: with item 2 checked, setItemChecked(4, true) unchecks and
			// deactivates 2, then checks and activates 4.
			if (value == true)
			{
				if (_checkedPosition != INVALID_POSITION && _checkedPosition < _itemViews.size())
				{
					View checkedItemView = _itemViews.get(_checkedPosition);
					if (checkedItemView instanceof Checkable)
					{
						((Checkable)checkedItemView).setChecked(false);
					}
					setActivated(_itemViews.get(_checkedPosition), false);
				}
				if (position != INVALID_POSITION)
				{
					View newlyCheckedItemView = _itemViews.get(position);
					if (newlyCheckedItemView instanceof Checkable)
					{
						((Checkable)newlyCheckedItemView).setChecked(value);
					}
					setActivated(newlyCheckedItemView, true);
				}
				_checkedPosition = position;
			}
			break;
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		_onItemClickListener = onItemClickListener;
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener)
	{
		_onItemLongClickListener = onItemLongClickListener;
	}
	
	/*
	 * Private methods
	 */
	
	private View getItemView(int position)
	{
		return position == INVALID_POSITION || position >= _itemViews.size() ?
			null :
			_itemViews.get(position);
	}
	
	private boolean isItemEnabled(int position)
	{
		return position >= 0 ?
			_adapter.isEnabled(position) :
			false;
	}
	
	private void performClick(int position)
	{
		if (_choiceMode != CHOICE_MODE_NONE)
		{
			View itemView = _itemViews.get(position);
			setItemChecked(
				position, 
				itemView instanceof Checkable ? ((Checkable)itemView).isChecked() == false : true);
		}
			
		if (_onItemClickListener != null)
		{
			View itemView = _itemViews.get(position);
			// The id argument is always 0, since this view reads no ids from the adapter.
			_onItemClickListener.onItemClick(_dummyAdapterView, itemView, position, 0);
		}
	}
	
	private boolean performLongClick(int position)
	{
		return _onItemLongClickListener != null ?
			_onItemLongClickListener.onItemLongClick(_dummyAdapterView, _itemViews.get(position), position, 0) :
			false;
	}
	
	private int pointToPosition(int x, int y)
	{
		if (_touchFrame == null)
		{
			_touchFrame = new Rect();
		}
		
		final Rect frame = _touchFrame;
		// Hit rects are in this layout's coordinates, matching the touch point; scanning from the
		// last item returns the topmost match if views overlap.
		for (int i = _itemViews.size() - 1; i >= 0; i--)
		{
			final View child = _itemViews.get(i);
			if (child.getVisibility() == VISIBLE)
			{
				child.getHitRect(frame);
				if (frame.contains(x, y))
				{
					return i;
				}
			}
		}
		
		return INVALID_POSITION;
	}
		
	private void reloadViews()
	{
		// Get a list of the views in the ListView
		int originalViewCount = _itemViews == null ? 0 : _itemViews.size();
		
		// Create a list of the original views
		List<View> originalViews = new ArrayList<View>(originalViewCount);
		for (int i = 0; i < originalViewCount; i++)
		{
			originalViews.add(_itemViews.get(i));
		}
		
		Iterator<View> viewIterator = originalViews.iterator();
		
		// Traverse all of the adapter's views
		int count = _adapter.getCount();
		
		// Remove the original views and start from scratch
		removeAllViews();
		// Divider views are added as children but not to _itemViews, so list indices stay equal to
		// adapter positions.
		_itemViews = new ArrayList<View>();
		for (int i = 0; i < count; i++)
		{
			// The old item views are handed back to getView as convertView in order, so the
			// adapter can reuse them position by position.
			View originalView = viewIterator.hasNext() ? viewIterator.next() : null;
			View adapterView = _adapter.getView(i, originalView, this);
			_itemViews.add(adapterView);
			addView(adapterView);
			
			// Add dividers
			Drawable divider = getDivider();
			if (divider != null && i < count)
			{
				ImageView dividerView = new ImageView(getContext());
				dividerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				dividerView.setImageDrawable(divider);
				dividerView.setScaleType(ImageView.ScaleType.FIT_XY);
				addView(dividerView);
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setActivated(View view, boolean value)
	{
		// View.setActivated exists only from Honeycomb; on older releases the activated state is
		// skipped, and only the Checkable state shows the choice.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			view.setActivated(value);
		}
	}
	
	/*
	 * Private classes
	 */
	
	private class CheckForLongPress implements Runnable
	{	
		@Override
		public void run()
		{
			// Reads the position saved at ACTION_DOWN. If the long-press listener consumes the
			// event, both this view and the item lose their pressed state.
			final int motionPosition = _motionPosition;
			final View child = getItem(motionPosition);
			if (child != null)
			{
				final int longPressPosition = _motionPosition;
				if (performLongClick(longPressPosition))
				{
					setPressed(false);
					child.setPressed(false);
				}
			}
		}
	}
	
	/**
	 * Forwards only getAdapter and setAdapter to the list; its selection methods throw, so
	 * listeners must not call them.
	 */
	private class DummyAdapterView extends AdapterView<ListAdapter>
	{
		public DummyAdapterView(Context context)
		{
			super(context);
		}
		
		@Override
		public ListAdapter getAdapter()
		{
			return StaticListView.this.getAdapter();
		}
		
		@Override
		public View getSelectedView()
		{
			throw new RuntimeException("not supported");
		}
			
		@Override
		public void setAdapter(ListAdapter adapter)
		{
			StaticListView.this.setAdapter(adapter);
		}
		
		@Override
		public void setSelection(int position)
		{
			throw new RuntimeException("not supported");
		}
	}

	private class Observer extends DataSetObserver
	{
		StaticListView _listView;
		
		public Observer(StaticListView listView)
		{
			_listView = listView;
		}
		
		/* 
		 * DataSetObserver methods
		 */
		
		@Override
		public void onChanged()
		{
			_listView.reloadViews();
		}
		
		@Override
		public void onInvalidated()
		{
			// Invalidation removes the child views but keeps _itemViews, so touch lookups still
			// find the old views.
			_listView.removeAllViews();
		}
	}
}
