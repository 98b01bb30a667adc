/*
 * Declares the rendering calls for one opened PDF document: the page count and page sizes in PDF
 * units, then drawing a patch of a page scaled to a canvas size into a bitmap, either a new one or
 * over a holder's bitmap. A running draw is addressed by its page index for cancelDraw.
 */
package com.pelmeria.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Renders the pages of one opened PDF document, in patches of the page scaled to a canvas size.
 */
public interface PdfCore {

    int countPages();

    void cancelDraw(int page);

    /**
     * The page size in PDF units.
     */
    PointF getPageSize(int index);

    void destroy();

    /**
     * Draws the patch at startX, startY of size drawSizeHor x drawSizeVer of the page scaled to
     * canvasWidth x canvasHeight into a new bitmap of the patch size.
     */
    Bitmap drawPage(int pageIndex, int canvasWidth, int canvasHeight, int startX, int startY, int drawSizeHor, int drawSizeVer);

    /**
     * As drawPage, but draws over a copy of the holder's bitmap.
     */
    Bitmap updatePage(BitmapHolder bitmapHolder, int pageIndex, int canvasWidth, int canvasHeight, int startX, int startY, int drawSizeHor, int drawSizeVer);
}
