/*
 * Receives the point behind a tapped single-store info window, posted on the main looper.
 */
package com.pelmeria.android.component.storelocator.clustermap;

public interface ClusterMapListener {

    void locationSelected(PointOfInterest pointOfInterest);

}
