/*
 * Holds integer ranges as flat (lo, hi) pairs plus a flat list of (position, overlap count) pairs,
 * and is tied to a native object through a peer handle. The range and overlap arrays are read in
 * Java. Merging and per-position count lookups go to native methods with the peer. finalize
 * releases the native object when the peer is nonzero.
 */
package com.pelmeria.android.ifxcore.search.attribute.ranges;

/**
 * Integer ranges.
 *
 *
 */
public class IntRanges {
	/**
	 * Native handle; zero means there is no native object, so finalize releases nothing and merge
	 * throws IllegalStateException.
	 */
	private long _peer;
	private int _minValue;
	private int _maxValue;
	private int _maxOverlap;
	private int[] _ranges;
	private int[] _overlapCounts; //(position, count) pairs
	private int _rangeCount;

	public IntRanges(long peer, int minValue, int maxValue, int maxOverlap,
			int[] ranges, int[] overlapCounts) {
		_peer = peer;
		_minValue = minValue;
		_maxValue = maxValue;
		_maxOverlap = maxOverlap;
		_ranges = ranges;
		_overlapCounts = overlapCounts;
		// Each range takes two array slots, so a six-element array holds three ranges.
		_rangeCount = ranges.length / 2;
	}

	@Override
	protected void finalize() throws Throwable {
		if (_peer != 0) {
			destroyNative(_peer);
		}
		super.finalize();
	}

	public int getRangeCount() {
		return _rangeCount;
	}

	public int getMinValue() {
		return _minValue;
	}

	public int getMaxValue() {
		return _maxValue;
	}

	public int getMaxOverlap() {
		return _maxOverlap;
	}

	public IntRanges merge() {
		if (_peer != 0) {
			return mergeNative(_peer);
		}
		throw new IllegalStateException("no native peer available");
	}

	public void forEachRange(RangeVisitor visitor) {
		for (int i = 0, to = _ranges.length; i < to; i += 2) {
			visitor.visit(_ranges[i], _ranges[i + 1]);
		}
	}

	/**
	 * Walks the (position, count) pairs. A rising or equal count is reported at its own position
	 * with its new count. A drop is reported at the position just before it, with the previous
	 * higher count, and is skipped when that position was already reported. For pairs (5,2),(9,0)
	 * the visitor sees (5,2) then (8,2); for (5,2),(6,0) it sees only (5,2).
	 */
	public void forEachRangeBounds(RangeBoundsVisitor visitor) {
		int lastHi = 0;
		int lastPos = Integer.MAX_VALUE;
		for (int i = 0, to = _overlapCounts.length; i < to; i += 2) {
			int pos = _overlapCounts[i];
			int hi = _overlapCounts[i + 1];
			if (hi < lastHi) {
				pos = pos - 1;
				if (pos != lastPos) {
					visitor.visit(pos, lastHi);
				}
			}
			else {
				visitor.visit(pos, hi);
			}
			lastPos = pos;
			lastHi = hi;
		}
	}

	public int[] getOverlapCounts() {
		return _overlapCounts;
	}

	public int[] getOverlapCounts(int[] sortedPositions) {
		return overlapCountsMatching(_peer, sortedPositions);
	}

	public int getOverlapCount(int position) {
		return overlapCount(_peer, position);
	}

	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder();
		strb.append("IntRanges [ranges=[");
		for (int i = 0; i < _ranges.length; i+= 2) {
			int a = _ranges[i];
			int b = _ranges[i + 1];
			strb.append(a);
			strb.append("...");
			strb.append(b);
			if (i < _ranges.length - 2) {
				strb.append(", ");
			}
		}
		strb.append("], overlapCounts=[");
		for (int i = 0; i < _overlapCounts.length; i+= 2) {
			int a = _overlapCounts[i];
			int b = _overlapCounts[i + 1];
			strb.append(a);
			strb.append(":");
			strb.append(b);
			if (i < _overlapCounts.length - 2) {
				strb.append(", ");
			}
		}
		strb.append("]]");
		return strb.toString();
	}

	private native void destroyNative(long peer);
	private native IntRanges mergeNative(long peer);
	private native int[] overlapCountsMatching(long peer, int[] sortedPositions);
	private native int overlapCount(long peer, int position);

	public interface RangeBoundsVisitor {
		void visit(int position, int overlapCount);
	}
	public interface RangeVisitor {
		void visit(int lo, int hi);
	}
}
