/*
 * Presents a list as a read-only Cursor with one text value per row. getString ignores the column
 * index and returns the text the TextExtractor gives for the item at the current position. Only
 * the positioning methods, getCount and getString do real work. The other Cursor methods return
 * fixed defaults or do nothing, so observers, columns and closing are not tracked.
 */
package com.pelmeria.android.common.lists;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import com.pelmeria.android.model.text.TextExtractor;

import java.util.List;

public class TextItemCursor<T> implements Cursor
{
	private List<T> _items;
	/**
	 * -1 puts the cursor before the first row, as for a fresh Cursor; getString must not be called
	 * until a move lands on a row.
	 */
	private int _position = -1;
	private TextExtractor<T> _textExtractor;
	
	public TextItemCursor(List<T> items, TextExtractor<T> textExtractor)
	{
		_items = items;
		_textExtractor = textExtractor;
	}
	
	/*
	 * Cursor methods
	 */
	
	public void close()
	{
		
	}
	
	public void copyStringToBuffer(int columnIndex, CharArrayBuffer characterArrayBuffer)
	{
		
	}
	
	public void deactivate()
	{
		
	}
	
	public byte[] getBlob(int columnIndex)
	{
		return null;
	}
	
	public int getColumnCount()
	{
		return 0;
	}
	
	public int getColumnIndex(String columnName)
	{
		return 0;
	}
	
	public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException
	{
		return 0;
	}
	
	public String getColumnName(int columnIndex)
	{
		return null;
	}
	
	public String[] getColumnNames()
	{
		return null;
	}
	
	@Override
	public int getCount()
	{
		return _items.size();
	}
	
	public double getDouble(int columnIndex)
	{
		return 0.0;
	}
	
	public Bundle getExtras()
	{
		return null;
	}
	
	public float getFloat(int columnIndex)
	{
		return 0;
	}
	
	public int getInt(int columnIndex)
	{
		return 0;
	}
	
	public long getLong(int columnIndex)
	{
		return 0;
	}
	
	public Uri getNotificationUri()
	{
		return null;
	}
	
	@Override
	public int getPosition()
	{
		return _position;
	}
	
	public short getShort(int columnIndex)
	{
		return 0;
	}
	
	@Override
	public String getString(int columnIndex)
	{
		// At position -1, or any position outside the list, List.get throws
		// IndexOutOfBoundsException.
		return _textExtractor.getText(_items.get(_position));
	}
	
	public int getType(int columnIndex)
	{
		return 0;
	}
	
	public boolean getWantsAllOnMoveCalls()
	{
		return false;
	}
	
	@Override
	public boolean isAfterLast()
	{
		return false;
	}
	
	@Override
	public boolean isBeforeFirst()
	{
		return false;
	}
	
	public boolean isClosed()
	{
		return false;
	}
	
	@Override
	public boolean isFirst()
	{
		return _position == 0;
	}
	
	@Override
	public boolean isLast()
	{
		// For an empty list this is true at -1, since getCount() - 1 is -1.
		return _position == getCount() - 1;
	}
	
	public boolean isNull(int columnIndex)
	{
		return false;
	}
	
	public boolean move(int offset)
	{
		// The new position is computed first and is stored only if it passes the range check.
		int position = this._position + offset;
		boolean moved;
		// Position getCount(), one past the last item, is rejected, since getString would throw
		// there.
		if (position < 0 || position >= getCount())
		{
			moved = false;
		}
		else
		{
			moved = true;
			_position = position;
		}
		return moved;
	}
	
	@Override
	public boolean moveToFirst()
	{
		// Position 0 is set even for an empty list, where the false result tells the caller not to
		// read.
		_position = 0;
		return getCount() > 0;
	}
	
	@Override
	public boolean moveToLast()
	{
		// Returns true even for an empty list, where the position becomes -1.
		_position = getCount() - 1;
		return true;
	}
	
	@Override
	public boolean moveToNext()
	{
		// From the initial -1, moveToNext lands on 0 when the list has items. At the last item it
		// fails and the position stays put, so with three items it stays 2.
		return move(1);
	}
	
	@Override
	public boolean moveToPosition(int pos)
	{
		boolean moved;
		// Unlike move, this accepts pos equal to getCount().
		if (pos < 0 || pos > getCount())
		{
			moved = false;
		}
		else
		{
			moved = true;
			_position = pos;
		}
		return moved;
	}
	
	@Override
	public boolean moveToPrevious()
	{
		return move(-1);
	}
	
	public void registerContentObserver(ContentObserver observer)
	{
		
	}
	
	public void registerDataSetObserver(DataSetObserver observer)
	{
		
	}
	
	public boolean requery()
	{
		return false;
	}
	
	public Bundle respond(Bundle extras)
	{
		return null;
	}
	
	public void setExtras(Bundle extras)
	{
		
	}
	
	public void setNotificationUri(ContentResolver cr, Uri uri)
	{
		
	}
	
	public void unregisterContentObserver(ContentObserver observer)
	{
		
	}
	
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		
	}
}
