/*
 * Holds the colors for map markers: the background and foreground of drawn cluster icons and the
 * tint of single-location markers, each a packed ARGB int as marked by @ColorInt.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ClusterMarkerStyle {
    @ColorInt
    int getClusterMarkerBackgroundColor();

    @ColorInt
    int getClusterMarkerForegroundColor();

    @ColorInt
    int getSingleMarkerColor();

    void setClusterMarkerBackgroundColor(@ColorInt int clusterMarkerColor);

    void setClusterMarkerForegroundColor(@ColorInt int clusterMarkerColor);

    void setSingleMarkerColor(@ColorInt int singleMarkerColor);
}
