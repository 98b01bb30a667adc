/*
 * Callbacks a zoomable child gets from its layout: a notice that zooming starts, then the visible
 * rectangle to render again.
 */
package com.pelmeria.pdf.ui;

/**
 * A child of ZoomPanLayout that renders itself again for the visible part after a zoom.
 */
public interface ZoomableView {

    void onStartZooming();

    /**
     * The visible rectangle, in the view's own coordinates.
     */
    void onZoomTo(int x1, int y1, int x2, int y2);
}
