package com.pelmeria.pdf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.pdf.PdfCore;

/**
 * Shows one PDF page as a low-resolution full tile, overdrawn by a sharper tile for the zoomed
 * visible region.
 */
public class PdfPageView extends ViewGroup implements ZoomableView {

    private static final String     LOG_TAG     = "Pdf";
    private static final boolean    LOG_DEBUG   = false;

    private PdfCore         _pdfCore;
    private View            _overlayView;

    private Tile            _fullTile;
    private Tile            _zoomedTile;
    private Rect            _pageRect;
    private PointF          _pageSizePoints;

    private Paint           _paint;

    private Rect            _tmpRect;

    private int             _pageIndex;

    public PdfPageView(Context context, PdfCore pdfCore) {
        super(context);
        this._pdfCore = pdfCore;

        _paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        setWillNotDraw(false);
        _tmpRect = new Rect();
    }

    /**
     * Resets the tiles first, then looks up the page size asynchronously; until it arrives,
     * onMeasure falls back to default sizing and onLayout renders nothing.
     */
    public void setPageIndex (int index) {
        reset();
        this._pageIndex = index;
        this._pageRect = new Rect();
        this._pageSizePoints = null;

        // Get the page size (points) from the core
        new GetPageSizeTask().execute(index);
    }

    public PdfCore getPdfCore() { return this._pdfCore; }
    public int getPageIndex() { return this._pageIndex; }

    /**
     * The overlay starts invisible and is shown only once the full-page bitmap has been drawn; any
     * earlier children are removed.
     */
    public void setOverlay(View view) {
        this._overlayView = view;
        this._overlayView.setVisibility(View.INVISIBLE);
        removeAllViews();
        addView(view);
    }

    @Override
    public void onStartZooming() {
        // Dropping the zoomed tile ensures we don't draw it while zooming
        _zoomedTile = null;
    }

    /**
     * Coordinates arrive relative to this view's own origin, from ZoomPanLayout.onSettle.
     */
    @Override
    public void onZoomTo(int x1, int y1, int x2, int y2) {
        Rect pageRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
        Rect zoomedRect = new Rect(x1, y1, x2, y2);
        Rect pageRect2 = _pageRect;

        // View not sized yet, so just wait until it's ready
        if (pageRect2 == null) return;

        // Intersection of Zoomed page rect and actual page rect so we don't over render
        Rect renderRect = new Rect();
        boolean renderRectIntersects = renderRect.setIntersect(zoomedRect, pageRect2);

        // If the visible area isn't the whole view, and some of it intersects the page, render it
        if (!zoomedRect.equals(pageRect) && renderRectIntersects) {
            // The old zoomed bitmap is recycled before a new render starts, so a stale zoomed tile
            // is never drawn over a new position.
            releaseBitmap(_zoomedTile);
            _zoomedTile = new Tile();
            _zoomedTile.setRect(renderRect);
            new RenderTileTask().execute(_zoomedTile);
        } else {
            _zoomedTile = null;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST specs and a known page size, fit the page into the available box.
        // Otherwise fall back to the default measurement.

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                && _pageSizePoints != null) {

            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 612x792 pt page in a 1080x1920 box gives s = max(0.567, 0.4125) = 0.567,
            // so the page measures 1080x1397.
            centerAndFitIntoBox(_tmpRect, _pageSizePoints.x, _pageSizePoints.y, maxWidth, maxHeight);
            setMeasuredDimension(_tmpRect.width(), _tmpRect.height());
            // _pageRect keeps the page at the origin; the centering offsets computed above are
            // discarded, and ZoomPanLayout does the centering.
            _pageRect.set(0, 0, _tmpRect.width(), _tmpRect.height());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            _pageRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }

        // Always measure the children, exactly to our own measured size.
        measureChildren();
    }

    private void measureChildren() {
        // The overlay child is forced to exactly the page size, so it lines up with the drawn
        // page.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The full page is rendered once, on the first layout after the page size is known, and
        // only while no full tile exists.
        if (_fullTile == null && _pageSizePoints != null) {
            renderPage();
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    private void renderPage() {

        // Now render the full page.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Skips rendering before the view has a real size; a later layout retries because
        // _fullTile is still null.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        _fullTile = new Tile();
        Rect fullRect = new Rect(_pageRect);
        _fullTile.setRect(fullRect);
        new RenderTileTask().execute(_fullTile);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw page at low quality (if we have it) scaled into place
        if (_fullTile != null) {
            Bitmap bmp = _fullTile.getBitmap();
            if (bmp != null) {
                // The full-page bitmap is stretched into _pageRect.
                canvas.drawBitmap(bmp, null, _pageRect, _paint);
                showOverlayView(); }
        }

        // Now overdraw with zoomed bitmap at proper place
        if (_zoomedTile != null) {
            Bitmap bmp = _zoomedTile.getBitmap();
            if (bmp != null) {
                Rect bmpRect = _zoomedTile.getRect();
                canvas.drawBitmap(bmp, null, bmpRect, _paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // We are resized.  We don't drop the full tile because it is still valid.
        // Only act when the old w,h are not zero, i.e. not on the initial sizing.
        if (oldw != 0 && oldh != 0) {
            // If we have a zoomed tile it is invalid now, and we'll calc it upon new zooms
            releaseBitmap(_zoomedTile);
            _zoomedTile = null;
        }
    }

    private void reset() {
        releaseBitmap(_fullTile);
        _fullTile = null;
        releaseBitmap(_zoomedTile);
        _zoomedTile = null;
        _pageRect = null;
        _pageSizePoints = null; }

    private void releaseBitmap(Tile tile) {
        if (tile != null) {
            tile.releaseBitmap();
        }
    }

    /**
     * Recycles both tile bitmaps when the view leaves the window, which is how the adapter's
     * destroyed pages free memory.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    private void showOverlayView() {
        if (_overlayView != null) {
            _overlayView.setVisibility(View.VISIBLE);
        }
    }

    /* Calculate a page size in points that are letterboxed to maxWidthPx, maxHeightPx.  Place
    *  the size into r.  The size is integer pixels. */
    private void centerAndFitIntoBox(Rect r, float widthPt, float heightPt, int maxWidthPx, int maxHeightPx) {
        // float page points, int page sizes in pixels, result is placed in r
        float sX = widthPt / maxWidthPx;
        float sY = heightPt / maxHeightPx;
        float s = Math.max(sX, sY);
        int wNew = (int) (widthPt / s);
        int hNew = (int) (heightPt / s);
        int xOffset = (maxWidthPx - wNew) / 2;
        int yOffset = (maxHeightPx - hNew) / 2;
        r.set(xOffset, yOffset, xOffset + wNew, yOffset + hNew);
    }

    private class GetPageSizeTask extends AsyncTask<Integer, Void, PointF> {
        private int pageIndex;

        protected PointF doInBackground(Integer... pages) {
            pageIndex = pages[0];
            // A page index changed before this task runs makes the lookup pointless, so null is
            // returned.
            if (pageIndex == _pageIndex) {
                return _pdfCore.getPageSize(pageIndex);
            }
            return null; }

        @Override
        protected void onPostExecute(PointF result) {
            synchronized (PdfPageView.this) {
                // Ignore the result if the page index has changed meanwhile
                if (pageIndex == _pageIndex) {
                    _pageSizePoints = result;
                    requestLayout();
                }
            }
        }
    }

    private class RenderTileTask extends AsyncTask<Tile, Void, Bitmap> {
        private Tile _tile;

        protected Bitmap doInBackground(Tile... tiles) {
            // This call will get all the page metrics
            _tile = tiles[0];
            // Reads the current page fields at run time, so a tile queued before a page change
            // renders with the new page's values.
            int pageIndex = _pageIndex;
            Rect pageRect = _pageRect;
            Rect renderRect = _tile.getRect();

            // Returns null for a missing or empty page rect or tile rect; onPostExecute then
            // leaves the tile without a bitmap.
            if (pageRect == null || pageRect.isEmpty() || renderRect.isEmpty()) {
                return null; }

            int srcWidth = pageRect.width();
            int srcHeight = pageRect.height();
            int patchX = renderRect.left;
            int patchY = renderRect.top;
            int patchWidth = renderRect.width();
            int patchHeight = renderRect.height();

            // Renders only the tile's patch of the page, scaled so the whole page is srcWidth x
            // srcHeight pixels.
            return _pdfCore.drawPage(pageIndex, srcWidth, srcHeight, patchX, patchY, patchWidth, patchHeight);
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                synchronized (PdfPageView.this) {
                    // Setting the bitmap recycles any earlier one on the tile; a tile already
                    // replaced still takes the bitmap but is no longer drawn.
                    _tile.setBitmap(bitmap);
                    postInvalidate();
                }
            }
        }
    }

    /**
     * The bitmap accessors are synchronized because render tasks and drawing reach them from
     * different points; the rect is set once before rendering.
     */
    private static class Tile {
        private Bitmap _bitmap;
        private Rect _rect;

        public Tile() {
        }

        public Rect getRect() {
            return _rect;
        }

        public void setRect(Rect rect) {
            this._rect = rect;
        }

        public synchronized Bitmap getBitmap() {
            return _bitmap;
        }

        public synchronized void setBitmap(Bitmap bitmap) {
            releaseBitmap();
            _bitmap = bitmap;
        }

        public synchronized void releaseBitmap() {
            if (_bitmap != null) {
                _bitmap.recycle();
                this._bitmap = null;
            }
        }
    }
}
