/*
 * Draws translucent overlay rectangles over a page's hotspots and turns taps into hotspot clicks.
 * Hotspot rectangles are in page coordinates defined by `_pageSize`. `onDraw` scales them up to
 * view pixels, and `onClickInternal` scales a touch point back down to page coordinates before
 * hit-testing. A touch is claimed on down so that its up event arrives here, and the up event
 * fires the optional listener for the first hotspot containing the point.
 */
package com.pelmeria.android.papercatalog.component.hotspot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.papercatalog.component.model.Size;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.ifxshop.R;

public class HotSpotView extends View {
    private static final boolean LOG_DEBUG = false;

    private Hotspot[] _hotspots;
    private OnHotspotClickedListener _onHotspotClickedListener;
    private Paint _paint = new Paint();
    private Size _pageSize;

    public HotSpotView(Context context, Hotspot[] hotspots, Size pageSize) {
        super(context);

        _paint.setColor(context.getResources().getColor(R.color.hotspot_overlay));

        _hotspots = hotspots;
        _pageSize = pageSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // Returning true for `ACTION_DOWN` is what makes the view receive the matching
        // `ACTION_UP`. Every other action, such as `MOVE` or `CANCEL`, is reported as unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                result = onClickInternal((int) event.getX(), (int) event.getY());
                break;
            default:
                result = false;
        }
        return result;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ratio of view pixels to page units; for example, a 540 px wide view showing a 1080-unit
        // page gives 0.5.
        float widthScale = (float) getWidth() / _pageSize.getWidth();
        float heightScale = (float) getHeight() / _pageSize.getHeight();
        Rect r;
        if (_hotspots != null && _hotspots.length > 0) {
            r = _hotspots[0].getRect();
            // Vertically adjacent hotspots of equal width are merged into one rectangle
            for (int i = 1; i < _hotspots.length; i++) {
                Rect r2 = _hotspots[i].getRect();
                // `Rect.intersects` needs a real overlap, so rectangles that only touch edges are
                // drawn separately. For example, r (0,0,100,50) and r2 (0,40,100,90) become
                // (0,0,100,90). This relies on hotspots arriving ordered top to bottom.
                if (Rect.intersects(r, r2) && r.width() == r2.width()) {
                    r.set(r.left, r.top, r.right, r2.bottom);
                } else {
                    drawRect(canvas, r, widthScale, heightScale);
                    r = new Rect(r2);
                }
            }
            // Skips a zero-area final rectangle so nothing degenerate is drawn.
            if (!r.isEmpty()) {
                drawRect(canvas, r, widthScale, heightScale);
            }
        }
    }

    public void setOnHotspotClickedListener(OnHotspotClickedListener listener) {
        _onHotspotClickedListener = listener;
    }

    private void drawRect(Canvas canvas, Rect r, float widthScale, float heightScale) {
        canvas.drawRect(
                r.left * widthScale,
                r.top * heightScale,
                r.right * widthScale,
                r.bottom * heightScale,
                _paint
        );
    }

    private boolean onClickInternal(int x, int y) {
        // The multiplication happens in int before the float division. For example, page width
        // 1000, view width 500 and x=120 give pageX=240.
        int pageX = (int) (((float) (_pageSize.getWidth() * x)) / getWidth());
        int pageY = (int) (((float) (_pageSize.getHeight() * y)) / getHeight());

        // The first containing hotspot wins, and the touch counts as handled even when no listener
        // is set.
        for (Hotspot h : _hotspots) {
            if (h.getRect().contains(pageX, pageY)) {
                if (_onHotspotClickedListener != null) {
                    _onHotspotClickedListener.onHotspotClicked(x, y, h);
                }
                return true;
            }
        }
        return false;
    }
}
