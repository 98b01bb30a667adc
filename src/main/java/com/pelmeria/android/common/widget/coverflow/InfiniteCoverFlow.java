package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * Provides a mechanism for allowing narrow x/y context of views from a SpinnerAdapter along an endless horizontal loop.
 * 
 */
public class InfiniteCoverFlow extends CoverFlow
{
    static final int LOOPS = 999;

    private SpinnerAdapter _baseAdapter;

    private int _count;

    public InfiniteCoverFlow(Context context)
    {
        super(context);
    }

    public InfiniteCoverFlow(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public InfiniteCoverFlow(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id)
    {
    	// Reports the wrapped adapter's position, not the looped one, to click listeners.
    	return super.performItemClick(view, _count > 0 ? position % _count : position, id);
    }
    
    /**
     * Override method that creates then uses an InfiniteAdapter to represent a cyclic loop representation of the base
     * adapter.
     * 
     * @see android.widget.Spinner#setAdapter(android.widget.SpinnerAdapter)
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter)
    {
        _baseAdapter = adapter;
        // Recomputes the item count and recentres whenever the data changes.
        _baseAdapter.registerDataSetObserver(new DataSetObserver()
        {
            @Override
            public void onChanged()
            {
                initializeAdapter();
            }

            @Override
            public void onInvalidated()
            {
                initializeAdapter();
            }
        });
        super.setAdapter(new InfiniteAdapter(_baseAdapter));
        initializeAdapter();
    }

    /*
     * 
     * When the selection comes near either end of the looped range, it is moved back to the middle.
     * 
     * @see com.pelmeria.android.common.widget.coverflow.CoverFlow#onFinishedMovement()
     */
    @Override
    protected void onFinishedMovement()
    {
        // Fraction of the looped range already passed; within the outer tenth at either end the
        // selection jumps back to the middle.
        double range = (float)mSelectedPosition / getAdapter().getCount();
        if ((range <= .1 || range >= .9))
        {
            moveSelectionToMiddle();
        }
        super.onFinishedMovement();
    }

    public int getCurrentIndex()
    {
        // With _count 0, when the adapter is empty, the raw position is returned.
        int count = mSelectedPosition;
        int index = 0;
        if(_count > 0)
        {
            index = count % _count;
        }
        else
        {
            index = count;
        }
        return index;
    }

    private void initializeAdapter()
    {
        _count = _baseAdapter.getCount();
        if(_count > 0)
            moveSelectionToMiddle();
    }

    private void moveSelectionToMiddle()
    {
        int count = getSelectedItemPosition();
        int desired = calculatePositionInMiddleRange(count);
        if (count != desired)
        {
            setSelection(desired, false);
        }
    }

    /**
     * Maps a position into the middle copy of the items while keeping its index. With _count 4,
     * the middle copy starts at 4 * 499 = 1996, so 10 becomes 1998.
     */
    private int calculatePositionInMiddleRange(int value)
    {
        int range = (_count * (LOOPS/2));
        int down = range;
        int up = down + (_count);
        if(_count == 0)
            return down;
        // No selection yet, so the start of the middle copy is used.
        if (value == -1)
            return down;
        if (value >= down && value < up)
            return value;
        return range + (value % _count);
    }
}
