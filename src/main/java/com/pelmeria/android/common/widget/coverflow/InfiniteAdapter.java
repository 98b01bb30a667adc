/*
 * Presents a SpinnerAdapter as LOOPS back-to-back copies of itself, reducing each position modulo
 * the wrapped count before delegating, and relays the wrapped adapter's change notifications.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

public class InfiniteAdapter extends BaseAdapter
{
	private SpinnerAdapter _adapter;
	
	private DataSetObserver _dataSetObserver;

	public InfiniteAdapter(SpinnerAdapter baseAdapter)
	{
		_adapter = baseAdapter;
				
		// Relaying lets views bound to this adapter refresh, since getCount derives from the
		// wrapped count.
		_dataSetObserver = new DataSetObserver()
		{
			@Override
			public void onChanged()
			{
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated()
			{
				notifyDataSetInvalidated();
			}
		};
		
		_adapter.registerDataSetObserver(_dataSetObserver);
	}

	@Override
	public int getCount()
	{
		return _adapter.getCount() * InfiniteCoverFlow.LOOPS;
	}

	@Override
	public Object getItem(int i)
	{
		return _adapter.getItem(getPosition(i));
	}

	@Override
	public long getItemId(int i)
	{
		return _adapter.getItemId(getPosition(i));
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent)
	{
		return _adapter.getView(getPosition(i), convertView, parent);
	}

	private int getPosition(int i)
	{
		int adapterCount = _adapter.getCount();

		// An empty wrapped adapter gives getCount zero; the guard avoids modulo by zero. Example:
		// with 5 items, position 12 maps to 2.
		if (adapterCount > 0)
		{
			return i % adapterCount;
		}
		else
		{
			return i;
		}
	}
}
