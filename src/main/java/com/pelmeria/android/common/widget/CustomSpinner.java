/*
 * A spinner whose click opens its own single-choice dialog instead of the stock popup, using a
 * wrapper adapter that can hide the first entry, such as an instruction row. While that option is
 * set, dialog rows are shifted by one against spinner positions: performClick shifts going in and
 * onClick shifts back. Picking the item that is already selected reports that nothing is selected.
 * Each setSelection call is also passed to the item-selected listener.
 */
package com.pelmeria.android.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * A CustomSpinner is a widget to select from a list of values. This version extends AppCompatSpinner
 * and provides extra methods to handle missing selection (i.e. undefined value).
 */
public class CustomSpinner
	extends AppCompatSpinner
{

	/**
	 * When true, the first adapter entry is left out of the dialog.
	 */
	private boolean _skipFirstEntry;

	public CustomSpinner(Context context)
	{
		super(context);
	}

	public CustomSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Maps the dialog row back to an adapter position: with skipping on, row 0 is position 1.
		if (_skipFirstEntry) { which++; }

		if (which == getSelectedItemPosition())
		{
			notifyNothingSelected();
		}
		else
		{
			setSelection(which);
		}
		dialog.dismiss();
	}

	@Override
	public boolean performClick()
	{
		Context context = getContext();
		DropDownAdapter adapter = new DropDownAdapter(getAdapter());
		adapter.setSkipFirstEntry(_skipFirstEntry);

		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);

		if (getPrompt() != null)
		{
			dlgBuilder.setTitle(getPrompt());
		}

		int idx = _skipFirstEntry ? 1 : 0;
		// The checked row is the selected position less the offset. With skipping on and the
		// instruction entry at position 0 selected, this gives -1, so no row is checked.
		dlgBuilder.setSingleChoiceItems(adapter, getSelectedItemPosition() - idx, this);

		Dialog dlg = dlgBuilder.create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();

		return true;
	}


	/**
	 * Consume move events so that they are not handled by the spinner.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	 {
	     // Returning true for a move event marks it handled without passing it to the spinner's
	     // own touch handling.
	     if (event.getAction() == MotionEvent.ACTION_MOVE)
	     {
	         return true;
	     }

	     return super.onTouchEvent(event);
	 }

	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);

		OnItemSelectedListener listener = getOnItemSelectedListener();
		if (listener != null)
		{
			// The listener is called directly after the selection is set, so it hears of every
			// call, including one that repeats the current position.
			listener.onItemSelected(this, this, position, getSelectedItemId());
		}
	}

	/**
	 * Get whether this Spinner skips displaying the first entry value in the list.
	 */
	public boolean isSkipFirstEntry()
	{
		return _skipFirstEntry;
	}

	/**
	 * Sets whether to skip displaying the first entry value in the list.
	 * This is especially useful for spinner adapter lists that contain a user
	 * instruction entry value.
	 */
	public void setSkipFirstEntry(boolean skipFirstEntry)
	{
		_skipFirstEntry = skipFirstEntry;
	}

	private void notifyNothingSelected()
	{
		AdapterView.OnItemSelectedListener listener = getOnItemSelectedListener();
		if (listener != null)
		{
			listener.onNothingSelected(this);
		}
	}

	/**
	 * Presents the spinner's adapter to the dialog shifted by offset: getCount subtracts it, and
	 * item, id and view lookups add it. With five entries and skipping on, the dialog shows four
	 * rows and row 0 is entry 1. Every row uses the drop-down view and a single view type, and a
	 * null adapter gives no rows.
	 */
	private static class DropDownAdapter
		implements ListAdapter, SpinnerAdapter
	{
		private SpinnerAdapter adapter;
		private int offset = 0;

		public DropDownAdapter(SpinnerAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return true;
		}

		@Override
		public int getCount()
		{
			return adapter == null ? 0 : adapter.getCount() - offset;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return adapter == null ? null : adapter.getDropDownView(
					position + offset, convertView, parent);
		}

		@Override
		public Object getItem(int position)
		{
			return adapter == null ? null : adapter.getItem(position + offset);
		}

		@Override
		public long getItemId(int position)
		{
			return adapter == null ? -1 : adapter.getItemId(position + offset);
		}

		@Override
		public int getItemViewType(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return getDropDownView(position, convertView, parent);
		}

		@Override
		public int getViewTypeCount()
		{
			return 1;
		}

		@Override
		public boolean hasStableIds()
		{
			return adapter != null ? adapter.hasStableIds() : false;
		}

		@Override
		public boolean isEmpty()
		{
			return getCount() == 0;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return true;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			if (adapter != null)
			{
				adapter.registerDataSetObserver(observer);
			}
		}

		public void setSkipFirstEntry(boolean skip)
		{
			offset = skip ? 1 : 0;
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			if (adapter != null)
			{
				adapter.unregisterDataSetObserver(observer);
			}
		}

	}
}
