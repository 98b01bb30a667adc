/*
 * Position in the overlay's pixel space, which may lie outside its bounds, and cluster count of
 * one item that SurroundingOverlay points a triangle toward.
 */
package com.pelmeria.android.component.storelocator.clustermap.overlay;

public class SurroundingFlag {
	private float _x;
	private float _y;
	private int _size;

	public SurroundingFlag(float x, float y, int size) {
		this._x = x;
		this._y = y;
		this._size = size;
	}

	public int getSize() {
		return _size;
	}

	public float getX() {
		return _x;
	}

	public float getY() {
		return _y;
	}

	public void setSize(int size) {
		_size = size;
	}

	public void setX(float x) {
		this._x = x;
	}

	public void setY(float y) {
		this._y = y;
	}
}
