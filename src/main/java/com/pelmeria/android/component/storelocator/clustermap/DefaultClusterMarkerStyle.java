/*
 * Default, mutable implementation of ClusterMarkerStyle, declared as its product: black single
 * markers, and black cluster circles with white text and outline. The marker factory reads these
 * colors once in assemble, so a setter called after that does not change the markers that factory
 * draws.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ClusterMarkerStyle.class, path = "commerce")
public class DefaultClusterMarkerStyle implements ClusterMarkerStyle {

    @ColorInt
    private int _singleMarkerColor = Color.BLACK;

    @ColorInt
    private int _clusterMarkerBackgroundColor = Color.BLACK;

    /**
     * The marker factory uses this color for both the label text and the circle outline.
     */
    @ColorInt
    private int _clusterMarkerForegroundColor = Color.WHITE;

    @Override
    public int getClusterMarkerBackgroundColor() {
        return _clusterMarkerBackgroundColor;
    }

    @Override
    public int getClusterMarkerForegroundColor() {
        return _clusterMarkerForegroundColor;
    }

    @Override
    public int getSingleMarkerColor() {
        return _singleMarkerColor;
    }

    @Override
    public void setClusterMarkerBackgroundColor(int clusterMarkerColor) {
        _clusterMarkerBackgroundColor = clusterMarkerColor;
    }

    @Override
    public void setClusterMarkerForegroundColor(int clusterMarkerColor) {
        _clusterMarkerForegroundColor = clusterMarkerColor;
    }

    @Override
    public void setSingleMarkerColor(int singleMarkerColor) {
        _singleMarkerColor = singleMarkerColor;
    }
}
