/*
 * Renders PDF pages through native pdfium calls and keeps one page open at a time, along with its
 * cached width and height. getPageSize, drawPage and updatePage each reopen the page through
 * gotoPage when the requested index differs from _openPageIndex, then read or draw. They are
 * synchronized, so the open page cannot change between the switch and the native draw. After
 * destroy these methods skip native work and return null or the last cached size.
 */
package com.pelmeria.pdfium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

import com.pelmeria.pdf.BitmapHolder;
import com.pelmeria.pdf.PdfCore;

public class PdfiumCore implements PdfCore {
    static {
        System.loadLibrary("ifxpdfium");
    }
    
    private static final String TAG = "PdfiumCore";
    private static final boolean DEBUG = false;

    /**
     * Supplied by the caller rather than read from the document; used to clamp page indices and to
     * decide which pages are drawn blank.
     */
    private int numPages = -1;

    private Boolean _active;
    

    // Native handle for the document
    private long globals;
    private float _pageWidth;
    private float _pageHeight;
    /**
     * Starts at -1, so the first request for any valid index goes through gotoPage.
     */
    private int _openPageIndex = -1;
    
    

    public PdfiumCore(int numPages, String filePath, String password) throws Exception
    {   	
        this.numPages = numPages;
    	
    	globals = initNative(filePath, password);
    	// initNative returns 0 when the document cannot be opened, and failing here keeps a zero
    	// handle from reaching later native calls.
    	if(globals == 0) {
    		throw new Exception("Failed to create pdfium core " + filePath + " " + numPages);
    	}
    	this._active = true;
    }
    
    @Override
    public int countPages() {
        return numPages;
    }
    
    @Override
    public void cancelDraw(int page) {    	
    	Log.d(TAG, "Cancel NOT IMPLEMENTED YET");
    }

    private void gotoPage(int pageIndex) {
    	if (!this._active) {
    		return;
    	}
    	// Out-of-range indices are clamped, so with 10 pages a request for 12 opens page 9 and
    	// _openPageIndex records 9, not 12.
    	if(pageIndex > numPages - 1) {
    		pageIndex = numPages - 1;
    	} else if(pageIndex < 0) {
    		pageIndex = 0;
    	}
    	openPageNative(pageIndex);
    	_openPageIndex = pageIndex;
    	_pageWidth = getPageWidthNative(pageIndex);
    	_pageHeight = getPageHeightNative(pageIndex);
    }
    
    @Override
	public synchronized PointF getPageSize(int index){
    	if (this._active) {
    		if(_openPageIndex != index) {
    			gotoPage(index);
    			return new PointF(_pageWidth, _pageHeight);
    		} else {
    			return new PointF(_pageWidth, _pageHeight);
    		}
    	}
		// An inactive core returns the size of the last opened page, or 0x0 if no page was ever
		// opened.
		return new PointF(_pageWidth, _pageHeight);
    }
    
    @Override
    public synchronized void destroy() {
    	synchronized (this._active) {
    		// Marking the core inactive before destroyNative makes later calls skip native work;
    		// globals is zeroed only after the handle has been released.
    		this._active = false;
    	}
    	destroyNative();
    	this.globals = 0;
    }

    /**
	 * Synchronously draws a part of the page into a new bitmap.
	 * 
	 * Pages outside the document are drawn blank.
	 * 
	 * @return the drawn bitmap, or null if the core is no longer active
	 */
    @Override
    public synchronized Bitmap drawPage(int pageIndex, 
							int canvasWidth,
							int canvasHeight,
							int startX, 
							int startY, 
							int drawSizeHor,
							int drawSizeVer) {
		// Zero sizes are rejected before any allocation because Bitmap.createBitmap throws on a
		// zero dimension.
		if (canvasWidth == 0 || canvasHeight == 0){
			throw new IllegalArgumentException( "Invalid page size: " + canvasWidth + "x" + canvasHeight);
		}
		if (drawSizeHor == 0 || drawSizeVer == 0) {
			throw new IllegalArgumentException( "Invalid patch size: " + drawSizeHor + "x" + drawSizeVer);
		}
		Bitmap bitmap = null;
    	
    	if (this._active) {
    		if(_openPageIndex != pageIndex) {
    			gotoPage(pageIndex);
    		}
			
			long startTime = System.currentTimeMillis();
			
			// Only the patch size sizes the bitmap; the canvas size and start offsets go to the
			// native draw.
			bitmap = Bitmap.createBitmap(drawSizeHor, drawSizeVer,
					Bitmap.Config.ARGB_8888); 
			long endTime = System.currentTimeMillis();
			long totalTime = endTime - startTime;

			startTime = System.currentTimeMillis();
			
			// An index outside the document gets a white patch instead of a native draw of the
			// page that gotoPage clamped to.
			if (pageIndex < 0 || pageIndex > numPages - 1) {
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(Color.WHITE);
			} else {
				drawPageNative(bitmap, canvasWidth, canvasHeight, startX, startY,
						drawSizeHor, drawSizeVer);
			}


			endTime = System.currentTimeMillis();
			totalTime = endTime - startTime;
    	}

    	return bitmap;
    }

    /**
	 * Synchronously draws a part of the page into a copy of the holder's bitmap.
	 * 
	 * @return the updated copy, the holder's bitmap for pages outside the
	 *         document, or null if there is no bitmap or the core is no
	 *         longer active
	 */
    @Override
    public synchronized Bitmap updatePage(BitmapHolder bitmapHolder, int pageIndex, 
							int canvasWidth,
							int canvasHeight,
							int startX, 
							int startY, 
							int drawSizeHor,
							int drawSizeVer) {
    	if (this._active) {
    		if(_openPageIndex != pageIndex) {
    			gotoPage(pageIndex);
    		}
			// A null holder bitmap returns null, but only after the page switch has already
			// happened.
			Bitmap bitmap = bitmapHolder.getBm();
			if (bitmap == null)
				return null;

			if (pageIndex >= 0 && pageIndex <= numPages - 1) {
				// Draws into a copy, so the holder's bitmap is left as it was; for out-of-range
				// indices that original bitmap is returned undrawn.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
				drawPageNative(bitmap, canvasWidth, canvasHeight, startX, startY,
						drawSizeHor, drawSizeVer);
			}

			return bitmap;
    	} else {
    		return null;
    	}
	}
    
    private native void destroyNative();
    private native long initNative(String filePath, String password);
    private native void openPageNative(int pageIndex);
    private native void drawPageNative(Bitmap bitmap, int canvasWidth,
			int canvasHeight, int startX, int startY, int drawSizeHor,
			int drawSizeVer);
    private native float getPageWidthNative(int pageIndex);
    private native float getPageHeightNative(int pageIndex);
    
}
