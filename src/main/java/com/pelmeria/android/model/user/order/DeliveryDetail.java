/*
 * Model wrapper for a delivery detail resource, obtained through the App's resource model manager.
 * Observers register through a lazily created Observable, which maps generic model callbacks onto
 * DeliveryDetailObserver methods. Receipt and signature image data come from the wrapped resource
 * instance. They are decoded into Bitmaps on first request and cached until the model's state
 * changes, which clears the cache and then notifies observers.
 */
package com.pelmeria.android.model.user.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.Data;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.GeoLocation;

public class DeliveryDetail extends ResourceModel<com.pelmeria.android.resources.order.DeliveryDetail> {

    /**
     * Inner, not static, and created once per model by getObservable.
     */
    public class Observable extends ResourceModelObservable<DeliveryDetail, DeliveryDetailObserver> {

        public Observable(DeliveryDetail model) {
            super(model);
        }

        @Override
        public void notifyModelUnavailable(DeliveryDetailObserver observer, Ident id, int state, int error) {
            // Forwards the id, state and error code unchanged.
            observer.onDeliveryDetailUnavailable(id, state, error);
        }

        @Override
        public void notifyModelUpdated(DeliveryDetailObserver observer, DeliveryDetail value) {
            observer.onDeliveryDetailUpdated(value);
        }
    }

    /**
     * Created on first use by getObservable; every observer method goes through that getter.
     */
    private Observable _observable;
    /**
     * These two fields cache decoded images and are reset in onStateChanged.
     */
    private Bitmap _receipt;
    private Bitmap _signature;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        DeliveryDetail other = (DeliveryDetail) o;
        // Equality depends solely on the wrapped resource instances being equal.
        if (getInstance().equals(other.getInstance())) {
            return true;
        } else {
            return false;
        }
    }

    public static Observable load(Ident deliveryDetailId) {
        // The manager returns the model registered for this id, which is cast to DeliveryDetail.
        DeliveryDetail model = (DeliveryDetail) App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_DETAIL, deliveryDetailId);
        return model.getObservable();
    }

    public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver deliveryDetailObserver) {
        Observable observable = load(deliveryDetailId);
        // Passing true asks for immediate notification if the detail is already available.
        observable.addObserver(deliveryDetailObserver, true);
        return observable;
    }

    public static Observable load(Ident deliveryDetailId, DeliveryDetailObserver deliveryDetailObserver, int mode) {
        // Same as the two-argument form, but the mode is passed on to the model manager's lookup.
        DeliveryDetail model = (DeliveryDetail) App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_DETAIL, deliveryDetailId, mode);
        Observable observable = model.getObservable();
        observable.addObserver(deliveryDetailObserver, true);
        return observable;
    }

    public void addObserver(DeliveryDetailObserver observer, boolean notifyIfAvail) {
        getObservable().addObserver(observer, notifyIfAvail);
    }

    public Ident getDeliveryDetailId() {
        // The delivery detail id is the model's own resource id.
        return getId();
    }

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public com.pelmeria.android.resources.order.Package[] getPackages() {
        // Read directly from the wrapped resource instance on each call, without caching.
        return getInstance().getPackages();
    }

    @Nullable
    public Data getReceiptImageData() {
        return getInstance().getReceipt();
    }


    /**
     * Get the receipt as a Bitmap. Only call this method if you really need the Bitmap (e.g. to
     * display it) as we create/cache the Bitmap on the fly.
     * If you want to retrieve the rudimentary Data object, use the getReceiptImageData() method.
     * @return the receipt as a Bitmap.
     */
    @Nullable
    public Bitmap getReceipt() {
        // A null result is not cached, so when no data exists the lookup and decode run again on
        // every call.
        if (_receipt == null) {
            _receipt = getBitmap(getReceiptImageData());
        }
        return _receipt;
    }

    @Nullable
    public Data getSignatureImageData() {
        return getInstance().getSignature();
    }


    /**
     * Get the signature as a Bitmap. Only call this method if you really need the Bitmap (e.g. to
     * display it) as we create/cache the Bitmap on the fly.
     * If you want to retrieve the rudimentary Data object, use the getSignatureImageData() method.
     * @return the signature as a Bitmap.
     */
    @Nullable
    public Bitmap getSignature() {
        // Same caching rule as getReceipt: only a successfully decoded Bitmap is kept.
        if (_signature == null) {
            _signature = getBitmap(getSignatureImageData());
        }
        return _signature;
    }

    @Nullable
    public GeoLocation getUnloadLocation() {
        return getInstance().getUnloadLocation();
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Caches are cleared before observers are notified, so observers that read the images get
        // them decoded from the new data.
        _signature = null;
        _receipt = null;
        getObservable().notifyOnStateChanged(state);
    }

    public void removeObserver(DeliveryDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    /*
     * Private
     */

    @Nullable
    private Bitmap getBitmap(@Nullable Data data) {
        Bitmap bitmap = null;
        if (data != null) {
            byte[] bytes = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Requests full 32-bit color per pixel when decoding.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeByteArray returns null if the bytes cannot be decoded, and the caller then
            // gets null.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        return bitmap;
    }

}
