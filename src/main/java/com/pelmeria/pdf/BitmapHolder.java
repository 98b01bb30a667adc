/*
 * Holds one Bitmap under a lock; setting a different bitmap recycles the old one, whereas drop()
 * forgets it unrecycled.
 */
package com.pelmeria.pdf;

import android.graphics.Bitmap;

public class BitmapHolder {
	private Bitmap bm = null;
	public BitmapHolder() {
	}
	public synchronized void setBm(Bitmap bm) {
		if ((this.bm != null) && (this.bm != bm)) {this.bm.recycle();}
		this.bm = bm;
	}
	public synchronized void drop() {
		this.bm = null;
	}
	public synchronized Bitmap getBm() {
		return this.bm;
	}
}
