package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.jni.JNIAttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in for the native core (libifxcore): the result of an attribute search. Its native
 * object is a {@link SearchIndex.Result}, a Java object that goes with its wrapper, so destroying
 * frees nothing.
 */
@Implements(value = JNIAttributeSearchResult.class, isInAndroidSdk = false)
public class ShadowJNIAttributeSearchResult {
    private static final AtomicLong _nextPeer = new AtomicLong(1);

    private SearchIndex.Result _result;

    static JNIAttributeSearchResult wrap(SearchIndex.Result result) {
        JNIAttributeSearchResult r = new JNIAttributeSearchResult(_nextPeer.getAndIncrement());
        ((ShadowJNIAttributeSearchResult) Shadow.extract(r))._result = result;
        return r;
    }

    @Implementation
    protected void destroyNative(long peer) {
    }

    @Implementation
    protected int[] getAttributesNative(long peer) {
        return _result._attributes;
    }

    @Implementation
    protected int[] getKeysNative(long peer) {
        return _result._keys;
    }

    /** The matches left out of the collected keys. */
    @Implementation
    protected int getExcessKeysNative(long peer) {
        return _result._matches.size() - _result._keys.length;
    }

    @Implementation
    protected int getTotalMatchesNative(long peer) {
        return _result._matches.size();
    }

    @Implementation
    protected int[] getValuesNative(long peer, int attribute) {
        return _result.values(attribute);
    }

    @Implementation
    protected int[] getOccurrenceCountsNative(long peer, int attribute) {
        return _result.occurrenceCounts(attribute);
    }

    @Implementation
    protected int getUnspecifiedOccurrenceCountNative(long peer, int attribute) {
        return _result.unspecified(attribute);
    }

    @Implementation
    protected IntRanges getRangeValuesNative(long peer, int attribute) {
        return ShadowIntRanges.of(_result.ranges(attribute));
    }
}
