/*
 * Draws flags on a SurroundingOverlay for clusters that lie outside the visible map region.
 * redrawFlags tests each cluster against the projection's visible bounds. It turns every
 * off-screen location into screen coordinates and hands the list, with the display density, to the
 * overlay. While flags are disabled it clears the overlay instead. Flags start disabled until
 * setFlagsEnabled(true) is called.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingFlag;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingOverlay;

import java.util.ArrayList;
import java.util.Collection;

public class FlagsController {
    private SurroundingOverlay _overlay;
    private Context _context;
    private boolean _flagsEnabled;
    private static float _density;
    private int _oldCount;

    public FlagsController(Context context, SurroundingOverlay overlay) {
        _context = context;
        _overlay = overlay;
        _density = _context.getResources().getDisplayMetrics().density;
    }


    public void redrawFlags(Projection projection, Collection<Cluster> clusterCollection) {
        ArrayList<SurroundingFlag> array = new ArrayList<>();
        for (Cluster cluster : clusterCollection) {
            LatLng location = cluster.getLocation();
            if (!projection.getVisibleRegion().latLngBounds.contains(location)) {
                if (this._flagsEnabled) {
                    // An off-screen location gives a screen point outside the view, such as a
                    // negative x for a cluster west of the map; the flag keeps that point and the
                    // cluster's size.
                    Point screenLoc = projection.toScreenLocation(location);
                    array.add(new SurroundingFlag(screenLoc.x, screenLoc.y, cluster.getSize()));
                }
            } else {
                int clusterSize = cluster.getSize();
            }
        }

        // When disabled, the overlay is cleared, so flags drawn earlier do not stay at their old
        // positions.
        if (this._flagsEnabled) {
            this._overlay.drawFlags(array, _density);
        } else {
            this._overlay.setImageDrawable(null);
        }
    }

    public void setFlagsEnabled(boolean flags) {
        _flagsEnabled = flags;
    }
}
