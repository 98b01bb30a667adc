/*
 * Holds one edge indicator for SurroundingOverlay: its pixel size, the distance used to fade it,
 * and its triangle vertices in view pixels, filled by drawFlags and read by drawFlag.
 */
package com.pelmeria.android.component.storelocator.clustermap.overlay;

import android.graphics.Point;

import java.util.List;

public class FlagInfo {
	private int _size;
	private double _distance;
	private List<Point> _points;

	public double getDistance() {
		return _distance;
	}

	public List<Point> getPoints() {
		return _points;
	}

	public int getSize() {
		return _size;
	}

	public void setDistance(double distance) {
		_distance = distance;
	}

	public void setPoints(List<Point> points) {
		_points = points;
	}

	public void setSize(int size) {
		_size = size;
	}
}
