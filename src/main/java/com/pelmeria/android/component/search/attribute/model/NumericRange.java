/*
 * Holds an inclusive from–to pair of longs with value equality, used for selected and available
 * numeric ranges. The bounds can be changed after creation, and no order between them is enforced.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import java.util.Objects;

public class NumericRange
{
	private long _from;
	private long _to;

	public NumericRange(long from, long to)
	{
		_from = from;
		_to = to;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NumericRange that = (NumericRange) o;
		return _from == that._from
				&& _to == that._to;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(_from, _to);
	}

	@Override
	@NonNull
	public String toString()
	{
		return _from + " - " + _to;
	}

	public boolean contains(long value)
	{
		// Both ends are inclusive, so 5–5 contains 5; a range whose from lies above its to
		// contains nothing.
		return value >= _from && value <= _to;
	}

	public long getFrom()
	{
		return _from;
	}

	public long getTo()
	{
		return _to;
	}

	public void setFrom(long from)
	{
		_from = from;
	}

	public void setTo(long to)
	{
		_to = to;
	}

}
