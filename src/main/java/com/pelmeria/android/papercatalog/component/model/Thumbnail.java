/*
 * Loads a page's thumbnail JPEG from the catalog ZIP on an `AsyncTask`, caches the bitmap and
 * notifies observers. `loadImage` registers the observer, then either calls it at once when the
 * image is cached or starts a load if none is running. The finished task calls `setImage` on the
 * UI thread, which clears the task and notifies every registered observer. `cancel` stops a
 * running load so that the next `loadImage` starts a fresh one.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.pelmeria.android.ifxcore.model.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Thumbnail {
    private Bitmap _image;
    private Book _book;
    private int _pageIndex;
    private Observable<ThumbnailObserver> _observable;
    private LoadBitmapTask _loadBitmapTask;

    public Thumbnail(int pageIndex, Book book) {
        _pageIndex = pageIndex;
        _book = book;
        _observable = new Observable<ThumbnailObserver>(new Observable.Notifier<ThumbnailObserver>() {
            public void notifyObserver(ThumbnailObserver observer, int index, Object data) {
                // The index and data arguments are ignored; each observer receives the current
                // cached bitmap.
                observer.onThumbnailLoaded(_image);
            }
        });
    }

    public synchronized void cancel() {
        if (_loadBitmapTask != null) {
            _loadBitmapTask.cancel(true);
            _loadBitmapTask = null;
        }
    }

    public synchronized void loadImage(ThumbnailObserver observer) {
        _observable.addObserver(observer);
        // The observer is both registered and called here, because later notifications happen only
        // when a new image is set.
        if (_image != null) {
            observer.onThumbnailLoaded(_image);
        } else if (_loadBitmapTask == null) {
            _loadBitmapTask = new LoadBitmapTask(_pageIndex);
            _loadBitmapTask.execute(_book.getZipFile());
        }
    }

    public void setImage(Bitmap image) {
        // The lock keeps `_image` and `_loadBitmapTask` consistent with `loadImage` and `cancel`,
        // while observers are notified outside it.
        synchronized (this) {
            _image = image;
            _loadBitmapTask = null;
        }
        // A null bitmap, from a missing entry or a failed decode, notifies nobody but clears the
        // task, so a later `loadImage` retries.
        if (_image != null) {
            _observable.notifyObservers();
        }
    }

    private class LoadBitmapTask extends AsyncTask<ZipFile, Void, Bitmap> {
        private String _entryPath;
        private BitmapFactory.Options _options;

        private LoadBitmapTask(int pageIndex) {
            // For example, page index 3 reads "papercatalog/thumb/3.jpg".
            _entryPath = String.format("papercatalog/thumb/%d.jpg", pageIndex);
        }

        @SuppressLint("NewApi")
        @Override
        protected Bitmap doInBackground(ZipFile... params) {
            InputStream is = null;
            Bitmap result;
            ZipFile zipFile = params[0];
            ZipEntry zipEntry = zipFile.getEntry(_entryPath);
            if (zipEntry != null) {
                try {
                    is = zipFile.getInputStream(zipEntry);
                    _options = new BitmapFactory.Options();
                    // `RGB_565` uses 2 bytes per pixel without alpha, half the memory of
                    // `ARGB_8888`.
                    _options.inPreferredConfig = Bitmap.Config.RGB_565;

                    // `decodeStream` returns null when the data cannot be decoded, which then
                    // flows into `setImage` like a missing entry.
                    result = BitmapFactory.decodeStream(is, null, _options);
                    is.close();
                } catch (IOException e) {
                    Log.w("IFXShop", "Error while reading thumbnail of page " + _pageIndex + " in file " + zipFile.getName() + ": " + e.getMessage(), e);
                    result = null;
                }
            } else {
                result = null;
                Log.e("IFXShop", "zip entry not found: " + _entryPath);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task never touches the cached image or task field, since `cancel` has
            // already reset the task.
            if (!isCancelled()) {
                setImage(bitmap);
            }
            super.onPostExecute(bitmap);
        }
    }

    public interface ThumbnailObserver {
        /**
         * This is called on the UI thread after a background load, or directly on the caller's
         * thread when the image is already cached.
         */
        void onThumbnailLoaded(Bitmap image);
    }
}
