/*
 * Wraps a native attribute search result through a raw peer pointer; unlike the JNIObject proxies,
 * it is neither retained nor added to the pool. Each getter forwards the peer to a private native
 * method, and getValues chooses a value container from the attribute's type. destroy hands the
 * peer to destroyNative once and zeroes it, and finalize calls destroy as a fallback, so after
 * destroy the getters pass a zero peer to the native side.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.DefaultCountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.StringAttributeMatchRange;
import com.pelmeria.android.ifxcore.search.attribute.values.result.StringAttributeValues;

import java.util.List;

public class JNIAttributeSearchResult implements AttributeSearchResult
{
	/**
	 * Construct a JNIAttributeSearchResult wrapper around a native search result.
	 *
	 * @param peer The native peer to wrap around.
	 */
	public JNIAttributeSearchResult(long peer)
	{
		// The peer is stored as given with no retain call, so in this class the native result is
		// freed only through destroyNative.
		_peer = peer;
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Frees the native result if the caller never called destroy; the zero check in destroy
		// makes this a no-op when it already ran.
		destroy();
		super.finalize();
	}

	/**
	 * Synchronized so that an explicit destroy racing with finalize still passes the peer to
	 * destroyNative at most once.
	 */
	public synchronized void destroy()
	{
		if (_peer != 0)
		{
			destroyNative(_peer);
			_peer = 0;
		}
	}

	@Override
	public int[] getAttributes()
	{
		return getAttributesNative(_peer);
	}

	@Override
	public int[] getKeys()
	{
		return getKeysNative(_peer);
	}

	@Override
	public int getExcessKeys()
	{
		return getExcessKeysNative(_peer);
	}

	@Override
	public int getTotalMatches()
	{
		return getTotalMatchesNative(_peer);
	}

	@Override
	public AttributeValues getValues(int attribute)
	{
        int type = AttributeType.getType(attribute);

        switch (type)
        {
            case AttributeType.TYPE_STRING:
                // Nothing is fetched from native here; the container is given this result and the
                // attribute instead.
                return new StringAttributeValues(this, attribute);

            case AttributeType.TYPE_INT_RANGE:
            {
                // Integer-range attributes always build RangeCountedValues from the values, the
                // native IntRanges and the unspecified-occurrence count, with no null check on any
                // of them.
                int[] values = getValuesNative(_peer, attribute);
                int unspecifiedOccurrenceCount = getUnspecifiedOccurrenceCountNative(_peer, attribute);

                RangeCountedValues rangeCountedValues = new RangeCountedValues(values,
						getRangeValuesNative(_peer, attribute), unspecifiedOccurrenceCount);

                return rangeCountedValues;
            }

            default:
            {
                int[] values = getValuesNative(_peer, attribute);
                int[] occurrenceCountValues = getOccurrenceCountsNative(_peer, attribute);
                int unspecifiedOccurrenceCount = getUnspecifiedOccurrenceCountNative(_peer, attribute);

                // When native reports no occurrence counts (null), the plain ArrayValues is
                // returned and the unspecified count fetched above goes unused.
                if (occurrenceCountValues != null)
                {
                    DefaultCountedValues defaultCountedValues = new DefaultCountedValues(values,
							occurrenceCountValues, unspecifiedOccurrenceCount);

                    return defaultCountedValues;
                }
                else
                {
                    return new ArrayValues(values);
                }
            }
        }
	}

    public String getFirstValueStartingWithPrefix(int attribute, String prefix)
    {
        return getFirstValueStartingWithPrefixNative(_peer, attribute, prefix);
    }

	public List<String> getSortedValuesWithPrefix(int attribute, String prefix)
	{
        return getSortedValuesWithPrefixNative(_peer, attribute, prefix);
	}

	public List<StringAttributeMatchRange> getMatchRanges(int attribute, int key, String value)
	{
        return getMatchRangesNative(_peer, attribute, key, value);
	}

	private native void destroyNative(long peer);

    private native int[] getAttributesNative(long peer);

    private native int[] getKeysNative(long peer);

    private native int getExcessKeysNative(long peer);

    private native int getTotalMatchesNative(long peer);

    private native int[] getValuesNative(long peer, int attribute);

    private native int[] getOccurrenceCountsNative(long peer, int attribute);

    private native int getUnspecifiedOccurrenceCountNative(long peer, int attribute);

    private native IntRanges getRangeValuesNative(long peer, int attribute);

    private native String getFirstValueStartingWithPrefixNative(long peer, int attribute, String prefix);

    private native List<String> getSortedValuesWithPrefixNative(long peer, int attribute, String prefix);

    private native int getOccurrenceCountNative(long peer, int attribute, int value);

    private native List<StringAttributeMatchRange> getMatchRangesNative(long peer, int attribute, int key, String value);

	/**
	 * Native result pointer, zero once destroy has run.
	 */
	private long _peer;
}
