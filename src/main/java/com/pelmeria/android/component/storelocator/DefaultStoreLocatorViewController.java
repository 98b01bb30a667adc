/*
 * Shows the stores from a StoreList as clustered markers on a map and opens a store when one of
 * its markers is picked. The component factory calls assemble first, which supplies the marker
 * factory and the info-window adapter that onCreateView later passes to a new
 * ClusterMapController. onCreateView registers this controller as an observer of the store list
 * and enables the user-location layer. After that, onStoresUpdated turns each store that has
 * coordinates into a StorePoint. Lifecycle callbacks resume, pause and destroy the map, and a menu
 * item switches it between normal and satellite.
 */
package com.pelmeria.android.component.storelocator;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapController;
import com.pelmeria.android.component.storelocator.clustermap.ClusterMapListener;
import com.pelmeria.android.component.storelocator.clustermap.ClusterMarkerFactory;
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;
import com.pelmeria.android.event.events.OpenStoreEvent;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(
        path = "commerce",
        productId = StoreLocatorViewController.class
)
public class DefaultStoreLocatorViewController extends ViewControllerBase
        implements StoreLocatorViewController, ClusterMapListener, StoreListObserver, ComponentAssembly {


    /**
     * Item id for the map-type toggle that onPrepareOptionsMenu adds; onOptionsItemSelected
     * matches against it.
     */
    private static final int MENU_CHANGE_TYPE = Menu.FIRST + 10;

    /**
     * Set by assemble; onCreateView hands it to the map controller, so assembly must happen before
     * the view is created.
     */
    private ClusterMarkerFactory _clusterMarkerFactory;
    /**
     * May be null; onCreateView only forwards it to the map controller when one was supplied.
     */
    private GoogleMap.InfoWindowAdapter _infoWindowAdapter;
    /**
     * Reused on every store update: it is cleared and refilled rather than replaced.
     */
    private List<PointOfInterest> _pointsOfInterest;
    /**
     * Created in onCreateView; the appear, disappear, destroy and menu paths all dereference it,
     * so they assume the view already exists.
     */
    private ClusterMapController _clusterMapController;
    /**
     * Assigned in onPrepareOptionsMenu and relabelled by refreshChangeTypeButton, which needs the
     * menu to be prepared first.
     */
    private MenuItem _changeTypeButton;
    /**
     * Read from the intent in onCreate and sent with every app-view tracking call in onAppear.
     */
    private TrackContext _trackContext;
    private StoreList _storeList;

    //================================================================================
    // ComponentAssembly
    //================================================================================

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _clusterMarkerFactory = componentFactory.create(ClusterMarkerFactory.class);

        _infoWindowAdapter = componentFactory.create(MapMarkerInfoWindowAdapter.class);
    }

    //================================================================================
    // ClusterMapListener
    //================================================================================

    @Override
    public void locationSelected(PointOfInterest pointOfInterest) {
        // Only StorePoint carries a Store, so any other kind of point is ignored.
        if(pointOfInterest instanceof StorePoint) {
            Store store = ((StorePoint) pointOfInterest).getStore();
            // Raised through handleEvent; StoreLocatorNavigationController handles this event type
            // by opening the store detail screen for the store's id.
            handleEvent(new OpenStoreEvent(store));
        }
    }

    //================================================================================
    // ViewController
    //================================================================================

    @Override
    public void onAppear(ViewControllerTransition viewControllerTransition) {
        super.onAppear(viewControllerTransition);
        // Resumes the MapView each time the screen appears, paired with the pause in onDisappear.
        _clusterMapController.onStart();
        getApp().getTracker().trackAppView(DefaultTrackCategory.StoreLocator, _trackContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = getIntent();
        // DefaultTrackContext.Account is passed as the fallback for when the intent has no track
        // context.
        _trackContext = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CONTEXT, DefaultTrackContext.Account);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        setTitle(R.string.storelocator);
        ClusterMarkerFactory clusterMarkerFactory = getClusterMarkerFactory();
        _clusterMapController = new ClusterMapController(getContext(), clusterMarkerFactory, this);
        // The controller only stores the adapter and installs it in onMapReady, so it has to be
        // set right after construction for the first ready map to use it.
        if (_infoWindowAdapter != null) {
            _clusterMapController.setInfoWindowAdapter(_infoWindowAdapter);
        }
        // The points list and the store-list observer are set up before the returned view exists,
        // so store updates can already feed the controller.
        initPointsOfInterest();
        setupMyLocationEnabled(_clusterMapController);
        // ClusterMapController.onCreateView calls MapView.onCreate before returning the inflated
        // layout.
        return _clusterMapController.onCreateView();
    }

    @Override
    public void onDestroy() {

        // The MapView is destroyed before the base class tears the controller down.
        _clusterMapController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDisappear(ViewControllerTransition viewControllerTransition) {
        _clusterMapController.onStop();
        super.onDisappear(viewControllerTransition);
    }

    //================================================================================
    // StoreListObserver
    //================================================================================

    @Override
    public void onStoresUpdated(List<Store> storeList) {

        // Stores are rebuilt from scratch, so points for stores that have since been removed do
        // not linger in the list.
        _pointsOfInterest.clear();
        for (Store store : storeList) {
            // Assumes every store has a postal address, and skips a store whose address has no
            // geolocation.
            GeoLocation geoLocation = store.getPostalAddress().getLocation();
            if(geoLocation != null) {
                Location location = geoLocation.getLocation();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The snippet is always empty, and the title is the store name. For example, three
                // stores where one lacks a location yield two points.
                StorePoint poi = new StorePoint(store.getName(), "", latLng, store);
                _pointsOfInterest.add(poi);
            }
        }
        // With no located stores the clusterer is not reinitialised, so any earlier points stay on
        // the map. Otherwise new clusters show on the next camera-idle pass, where updateClusters
        // runs.
        if(!_pointsOfInterest.isEmpty()) {
            _clusterMapController.setPointsOfInterest(_pointsOfInterest);
        }
    }

    //================================================================================
    // Menu
    //================================================================================

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        _changeTypeButton = menu.add(Menu.NONE, MENU_CHANGE_TYPE, Menu.NONE, R.string.map_type_satellite);
        // Always shown in the action bar together with its text.
        _changeTypeButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Sets the title to match the current map type, replacing the satellite label used when
        // the item is created.
        refreshChangeTypeButton();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == MENU_CHANGE_TYPE) {
            toggleMapType();
        }
        return false;
    }

    //================================================================================
    // Internal
    //================================================================================

    @NonNull
    public ClusterMarkerFactory getClusterMarkerFactory() {
        return _clusterMarkerFactory;
    }

    protected void initPointsOfInterest() {

        _pointsOfInterest = new ArrayList<>();
        _storeList = new StoreList();
        // The list is created before registering, so a notification delivered during or after
        // registration finds it ready.
        _storeList.addObserver(this, true);
    }

    protected void setupMyLocationEnabled (ClusterMapController clusterMapController) {

        ActivityBase activityBase = getActivity();

        int accessFineLocation = ContextCompat.checkSelfPermission(activityBase, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isAccessFineLocation = accessFineLocation == PackageManager.PERMISSION_GRANTED;

        int accessCoarseLocation = ContextCompat.checkSelfPermission(activityBase, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isAccessCoarseLocation = accessCoarseLocation == PackageManager.PERMISSION_GRANTED;

        // Either fine or coarse access is enough to show the user-location layer.
        boolean isGranted = isAccessFineLocation || isAccessCoarseLocation;

        if(!isGranted) {

            // Asks for both permissions with request code 101. The callback enables the layer only
            // if the first result, which belongs to coarse location, was granted.
            activityBase.requestPermissions(
                    new String[] {
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    },

                    101,
                    (requestCode, permissions, grantResults) -> {
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            // setMyLocationEnabled stores the flag even before the map is ready,
                            // and onMapReady applies it later.
                            clusterMapController.setMyLocationEnabled(true);
                        }
                    });
        }
        else {
            clusterMapController.setMyLocationEnabled(true);
        }
    }

    private void toggleMapType() {

        // Any type other than normal, such as hybrid or terrain, switches back to normal; only
        // normal goes to satellite.
        int changeToType = getCurrentMapType() == GoogleMap.MAP_TYPE_NORMAL ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL;
        _clusterMapController.changeLayer(changeToType);
        // Relabels the button after the switch so its title names the next type a press would
        // choose.
        refreshChangeTypeButton();
    }

    private void refreshChangeTypeButton() {

        // The label names the target type: a normal map shows the satellite label, and any other
        // type shows the standard label.
        int resId = getCurrentMapType() == GoogleMap.MAP_TYPE_NORMAL ? R.string.map_type_satellite : R.string.map_type_standard;
        _changeTypeButton.setTitle(resId);
    }

    private int getCurrentMapType() {

        GoogleMap googleMap = _clusterMapController.getMap();
        // Before the asynchronous map is ready this reports ClusterMapController.DEFAULT_MAP_TYPE,
        // which is normal.
        return googleMap != null ? googleMap.getMapType() : ClusterMapController.DEFAULT_MAP_TYPE;
    }
}
