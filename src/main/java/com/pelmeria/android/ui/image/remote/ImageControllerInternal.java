package com.pelmeria.android.ui.image.remote;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

import java.lang.ref.WeakReference;

/**
 * Helper class containing common functionality of image and icon controllers.
 */
class ImageControllerInternal implements View.OnLayoutChangeListener {
    private static final int DEFAULT_PLACEHOLDER = R.drawable.placeholder;
    private final ImageUI _imageUI;

    /**
     * Set once any bitmap is shown and never cleared, so the placeholder is not shown again
     * afterwards.
     */
    private boolean _isImageDisplayed =false;
    private int _placeholderId;
    private Ident32 _resourceId;

    private int _width;
    private int _height;

    private BitmapLoader _callback;
    private OnBitmapLoadedListener _onBitmapLoadedListener = new OnBitmapLoadedListener();

    /**
     * Constructor accepts a callback in order to handle bitmap loading in a different way.
     *
     * @param factory factory to load instances from.
     * @param callback callback for notifying.
     */
    ImageControllerInternal(@NonNull ComponentFactory factory, @NonNull BitmapLoader callback) {
        _callback = callback;
        _imageUI = factory.create(ImageUI.class);
        // Runs before the layout listener is added; the placeholder field starts at zero, so a
        // nonzero default always takes effect here.
        setPlaceholderId(DEFAULT_PLACEHOLDER);
        _imageUI.getRoot().addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Uses the measured size rather than the layout bounds passed in, and reloads only when it
        // changes, so a relayout at the same size does no work.
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        if (_width != width || _height != height) {
            _width = width;
            _height = height;
            updateChanges();
        }
    }

    /**
     * Gets the component for this instance.
     * @return component to be used for this instance.
     */
    ComponentUI getComponent() {
        return _imageUI;
    }

    /**
     * Sets the placeholder id for this instance.
     * @param placeholderId id to be used for display a placeholder resource.
     */
    void setPlaceholderId(int placeholderId) {
        if (_placeholderId != placeholderId) {
            _placeholderId = placeholderId;
            // A new placeholder is only shown if no image has been displayed yet.
            showPlaceholderIfNecessary();
        }
    }

    /**
     * Sets the resource id for this instance and starts loading it.
     * @param resourceId id to be loaded for this instance.
     */
    void setResourceId(Ident32 resourceId) {
        _resourceId = resourceId;
        showPlaceholderIfNecessary();
        // Starts a load right away; if the view is not measured yet the task skips it and the next
        // size change triggers it again.
        updateChanges();
    }

    /**
     * Shows an image on the ui component for this instance.
     * @param bitmapProvider provider for the underlying bitmap.
     */
    void showImage(BitmapProvider bitmapProvider) {
        // The bitmap is fetched on the thread pool and handed to the view in onPostExecute on the
        // main thread.
        new ShowTask(_onBitmapLoadedListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new BitmapProvider[]{bitmapProvider});
    }

    /**
     * Applies the given image style.
     *
     * @param imageStyle image style to apply.
     */
    void applyStyle(ImageStyle imageStyle) {
        _imageUI.applyStyle(imageStyle);
    }

    /**
     * This interface allows to implement loading an bitmap in different ways.
     */
    interface BitmapLoader {

        /**
         * Loads the actual resource for the given id.
         * @param id id of the resource to load.
         * @param size size of the resource to load.
         */
        void loadResource(Ident32 id, ImageSize size);
    }

    private class OnBitmapLoadedListener {

        /**
         * Called as soon as an bitmap is loaded. Sets the bitmap to the image view.
         *
         * @param bitmap bitmap to display on the image view.
         */
        void onBitmapLoaded(Bitmap bitmap) {
            // Shares a lock with showPlaceholderIfNecessary so the flag and the shown drawable
            // change together.
            synchronized (_imageUI) {
                _isImageDisplayed = true;
                _imageUI.setImageBitmap(bitmap);
            }
        }
    }

    private static class LoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * A weak reference so a pending task does not keep the view alive; if it was collected the
         * size stays zero and nothing loads.
         */
        private WeakReference<View> _root;
        private int _width = 0;
        private int _height = 0;
        /**
         * Without an ImageView root the maximum stays unbounded.
         */
        private int _maxWidth = Integer.MAX_VALUE;
        private int _maxHeight = Integer.MAX_VALUE;
        private BitmapLoader _callback;
        private Ident32 _resourceId;

        LoadTask(View root, BitmapLoader callback, Ident32 resourceId) {
            _root = new WeakReference<>(root);
            _callback = callback;
            _resourceId = resourceId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads view sizes from a background thread, so the values may change during the read.
            calculateSize();
            // A zero size means the view is not measured yet, so no resource is requested.
            if (_width > 0 && _height > 0) {
                // loadResource runs on the background thread, so the controllers' observer
                // handling happens off the main thread.
                _callback.loadResource(_resourceId, new ImageSize(_width, _height));
            }
            return null;
        }

        private void calculateSize() {
            View root = _root.get();
            if (root != null) {
                getMeasuredValues(root);
                getMaxValues(root);
                calculateEffectiveSize(root);
            }
        }

        private void getMeasuredValues(View root) {
            _width = root.getMeasuredWidth();
            _height = root.getMeasuredHeight();
        }

        private void getMaxValues(View root) {
            if (root instanceof ImageView) {
                ImageView imageView = (ImageView) root;
                _maxWidth = imageView.getMaxWidth();
                _maxHeight = imageView.getMaxHeight();
            }
        }

        private void calculateEffectiveSize(View root) {
            ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
            if (layoutParams != null) {
                // Without layout params the measured size is used unchanged.
                _width = calculateEffectiveSizeOfDimension(layoutParams.width, _width, _maxWidth);
                _height = calculateEffectiveSizeOfDimension(layoutParams.height, _height, _maxHeight);
            }
        }

        private int calculateEffectiveSizeOfDimension(int layoutParam, int size, int maxSize) {
            // wrap_content lets the size grow up to the maximum size
            if (layoutParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // With wrap_content the size becomes the view's maximum, for example maxWidth 300
                // gives 300; with no maximum it stays Integer.MAX_VALUE.
                size = Integer.MAX_VALUE;
            }
            // Any other size is capped at the maximum, for example measured 500 with maximum 300
            // gives 300.
            return size > maxSize ? maxSize : size;
        }
    }

    private static class ShowTask extends AsyncTask<BitmapProvider, Void, Bitmap> {
        private OnBitmapLoadedListener _listener;

        ShowTask(@NonNull OnBitmapLoadedListener listener) {
            _listener = listener;
        }

        @Override
        protected Bitmap doInBackground(BitmapProvider... params) {
            return params[0].getBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            _listener.onBitmapLoaded(bitmap);
        }
    }

    private void showPlaceholderIfNecessary() {
        synchronized (_imageUI) {
            if (!_isImageDisplayed) {
                // Does nothing once an image is displayed, so a late placeholder change cannot
                // overwrite a loaded bitmap.
                _imageUI.setImageResourceId(_placeholderId);
                _isImageDisplayed = false;
            }
        }
    }

    private void updateChanges() {
        if (_resourceId != null) {
            // Each call starts a new task without cancelling earlier ones, so several loads of the
            // same id can be in flight.
            new LoadTask(_imageUI.getRoot(), _callback, _resourceId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
