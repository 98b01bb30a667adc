/*
 * Creates Google Map markers for clusters of points of interest. addMarker sends a single-point
 * cluster to a marker that shows the tinted map_marker drawable with the point's name and info.
 * Any other cluster gets a circle bitmap drawn on the fly, labelled with the cluster size. The
 * circle radius grows with cluster size through getRadiusForSize, which is also part of the
 * ClusterMarkerFactory interface. assemble must run before any marker is added, because it loads
 * the drawable and sets the colors of the three shared Paint objects from the ClusterMarkerStyle.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.cluster.SingleCluster;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = ClusterMarkerFactory.class, path = "commerce")
public class DefaultClusterMarkerFactory implements ClusterMarkerFactory, ComponentAssembly {
    /**
     * The sizes below are in dp and become pixels by multiplying with DENSITY; PADDING is added to
     * the radius only when getRadiusForSize is called with flag true.
     */
    private static final int PADDING = 3;
    private static final int CLUSTER_RADIUS_SMALL = 14;
    private static final int CLUSTER_RADIUS_LARGE = 22;
    private static final int CLUSTER_SIZE_SMALL = 10;
    private static final int CLUSTER_SIZE_LARGE = 500;
    private static final float TEXT_SIZE = 10;
    /**
     * Density from the system display metrics, read once when the class loads and shared by all
     * instances.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Every cluster bitmap reuses these three paints; their colors are set later, from the style,
     * in assemble.
     */
    private final Paint _fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint;
    private final Paint _strokePaint;

    @Inject
    private Context _context;
    private Drawable _mapMarkerDrawable;

    public DefaultClusterMarkerFactory() {
        _fillPaint.setStyle(Paint.Style.FILL);
        _strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _strokePaint.setStyle(Paint.Style.STROKE);
        _strokePaint.setStrokeWidth(1);
        _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Converts the 10 dp text size to pixels, for example 20 px at density 2. Center alignment
        // makes the x passed to drawText the middle of the label.
        _textPaint.setTextSize(TEXT_SIZE * DENSITY);
        _textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        _textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        ClusterMarkerStyle style = componentFactory.create(ClusterMarkerStyle.class);
        // _context must already be injected at this point; the drawable is loaded once here and
        // reused for every single marker.
        _mapMarkerDrawable = _context.getDrawable(R.drawable.map_marker);
        DrawableCompat.setTint(_mapMarkerDrawable, style.getSingleMarkerColor());
        _textPaint.setColor(style.getClusterMarkerForegroundColor());
        _strokePaint.setColor(style.getClusterMarkerForegroundColor());
        _fillPaint.setColor(style.getClusterMarkerBackgroundColor());
    }

    @Override
    public Marker addMarker(GoogleMap map, Cluster cluster) {
        if (cluster instanceof SingleCluster) {
            SingleCluster singleCluster = (SingleCluster) cluster;
            return addMarkerForSingleCluster(map, singleCluster);
        } else {
            return addMarkerForAggregateCluster(map, cluster);
        }
    }

    @Override
    public int getRadiusForSize(int clusterSize, boolean flag) {
        int radius;
        if (clusterSize <= CLUSTER_SIZE_SMALL) {
            radius = CLUSTER_RADIUS_SMALL;
        } else if (clusterSize >= CLUSTER_SIZE_LARGE) {
            radius = CLUSTER_RADIUS_LARGE;
        } else {
            // Interpolates linearly between the two size bounds and truncates. Size 255 gives 14 +
            // 245 * 8 / 490 = 18 dp; with flag true that becomes 21 dp, or 42 px at density 2.
            // Sizes up to 10 give 14 dp and sizes from 500 up give 22 dp.
            radius = (int) (CLUSTER_RADIUS_SMALL + (clusterSize - CLUSTER_SIZE_SMALL) * (CLUSTER_RADIUS_LARGE - CLUSTER_RADIUS_SMALL) / (double) (CLUSTER_SIZE_LARGE - CLUSTER_SIZE_SMALL));
        }

        if (flag) {
            radius += PADDING;
        }

        return (int) (radius * DENSITY);
    }

    private Marker addMarkerForAggregateCluster(GoogleMap map, Cluster cluster) {
        LatLng position = cluster.getLocation();
        return map.addMarker(new MarkerOptions()
                .position(position)
                .icon(getDescriptorForCluster(cluster)));
    }

    private Marker addMarkerForSingleCluster(GoogleMap map, SingleCluster cluster) {
        LatLng position = cluster.getLocation();
        PointOfInterest poi = cluster.getPointOfInterest();
        // Title and snippet come from the point of interest, so the marker's info window shows its
        // name and info.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(position)
                .title(poi.getName())
                .snippet(poi.getInfo());

        // Without a loaded drawable no icon is set, so the map shows its default marker.
        if (_mapMarkerDrawable != null) {
            markerOptions = markerOptions.icon(getDescriptorForDrawable(_mapMarkerDrawable));
        }
        return map.addMarker(markerOptions);
    }

    private BitmapDescriptor getDescriptorForCluster(Cluster cluster) {
        // The bitmap is a square as wide as the circle's diameter, using the radius without
        // padding.
        int width = getRadiusForSize(cluster.getSize(), false) * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        int r = width / 2;
        String label = "" + cluster.getSize();
        c.drawCircle(r, r, r, _fillPaint);
        c.drawCircle(r, r, r, _strokePaint);
        // Font ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down enough to center the digits vertically on r.
        c.drawText(label, r, r - (_textPaint.ascent() + _textPaint.descent()) / 2, _textPaint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private BitmapDescriptor getDescriptorForDrawable(Drawable drawable) {
        Bitmap bitmap;
        Canvas canvas = new Canvas();
        // The bitmap takes the drawable's intrinsic size, so the icon appears at the size the
        // resource defines, with the tint set in assemble.
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
