package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Host stand-in for the native core (libifxcore): integer ranges. The native object is the (lo, hi)
 * pairs the ranges hold (inclusive bounds), so the lookups count over those.
 */
@Implements(value = IntRanges.class, isInAndroidSdk = false)
public class ShadowIntRanges {
    @RealObject
    private IntRanges _real;

    /**
     * Ranges from (lo, hi) pairs, sorted, with their overlap counts: where each count level starts,
     * as (position, count) pairs -- [5, 8] gives (5, 1), (9, 0).
     */
    static IntRanges of(int[] pairs) {
        List<int[]> sorted = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2)
            sorted.add(new int[] { pairs[i], pairs[i + 1] });
        sorted.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        int[] ranges = new int[pairs.length];
        TreeMap<Integer, Integer> steps = new TreeMap<>();
        int min = sorted.isEmpty() ? 0 : Integer.MAX_VALUE, max = sorted.isEmpty() ? 0 : Integer.MIN_VALUE;
        for (int i = 0; i < sorted.size(); i++) {
            int[] r = sorted.get(i);
            ranges[2 * i] = r[0];
            ranges[2 * i + 1] = r[1];
            steps.merge(r[0], 1, Integer::sum);
            steps.merge(r[1] + 1, -1, Integer::sum);
            min = Math.min(min, r[0]);
            max = Math.max(max, r[1]);
        }
        List<Integer> counts = new ArrayList<>();
        int level = 0, maxOverlap = 0;
        for (Map.Entry<Integer, Integer> e : steps.entrySet()) {
            if (e.getValue() == 0)
                continue;
            level += e.getValue();
            maxOverlap = Math.max(maxOverlap, level);
            counts.add(e.getKey());
            counts.add(level);
        }
        return new IntRanges(1, min, max, maxOverlap, ranges, counts.stream().mapToInt(Integer::intValue).toArray());
    }

    private int[] pairs() {
        return ReflectionHelpers.getField(_real, "_ranges");
    }

    @Implementation
    protected void destroyNative(long peer) {
    }

    /** Overlapping ranges joined into one. */
    @Implementation
    protected IntRanges mergeNative(long peer) {
        int[] pairs = pairs();
        List<Integer> merged = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            int last = merged.size() - 1;
            if (last > 0 && pairs[i] <= merged.get(last))
                merged.set(last, Math.max(merged.get(last), pairs[i + 1]));
            else {
                merged.add(pairs[i]);
                merged.add(pairs[i + 1]);
            }
        }
        return of(merged.stream().mapToInt(Integer::intValue).toArray());
    }

    @Implementation
    protected int[] overlapCountsMatching(long peer, int[] sortedPositions) {
        int[] counts = new int[sortedPositions.length];
        for (int i = 0; i < counts.length; i++)
            counts[i] = overlapCount(peer, sortedPositions[i]);
        return counts;
    }

    /** How many ranges hold the position. */
    @Implementation
    protected int overlapCount(long peer, int position) {
        int[] pairs = pairs();
        int n = 0;
        for (int i = 0; i < pairs.length; i += 2)
            if (pairs[i] <= position && position <= pairs[i + 1])
                n++;
        return n;
    }
}
