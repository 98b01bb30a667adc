/*
 * Holds the latest drawable for an image and tells observers when it arrives. The drawable lives
 * in a private Notifier registered with the Observable base, and setDrawableAndNotify stores it
 * and asks the base to notify. Subclasses call loadBitmap to turn a BitmapProvider into that
 * drawable, either at once or through a BitmapLoadTask.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class DrawableObservableBase extends Observable<DrawableObserver> implements DrawableObservable {

  @NonNull
  private final Context _context;

  @NonNull
  private final Notifier _notifier;

  public DrawableObservableBase(@NonNull Context context) {
    _context = context;
    _notifier = new Notifier();
    setNotifier(_notifier);
  }

  @Override
  public void addObserverAndNotify(@NonNull DrawableObserver observer) {
    addObserver(observer, true);
  }

  @Override
  public void addObserver(DrawableObserver observer, boolean notifyImmediately) {
    addObserver(observer);
    // An observer added before any drawable exists gets nothing now and waits for the next
    // setDrawableAndNotify. The 0 is the what code, which the Notifier ignores.
    if (notifyImmediately && _notifier.isAvailable()) {
      notifyObserver(observer, 0);
    }
  }

  public void setDrawableAndNotify(@NonNull Drawable drawable) {
    _notifier.setDrawable(drawable);
    postNotifyObservers();
  }

  protected void loadBitmap(@NonNull BitmapProvider bitmapProvider) {
    // A ready bitmap is wrapped on the calling thread right away. Otherwise the load runs on the
    // thread pool and notifies only if it yields a bitmap.
    if (bitmapProvider.isBitmapReady()) {
      Bitmap bitmap = bitmapProvider.getBitmap();
      setDrawableAndNotify(new BitmapDrawable(_context.getResources(), bitmap));
    } else {
      BitmapLoadTask task = new BitmapLoadTask(this);
      task.executeOnThreadPoolExecutor(_context, bitmapProvider);
    }
  }

  private static class Notifier implements Observable.Notifier<DrawableObserver> {

    private Drawable _drawable;

    @Override
    public void notifyObserver(DrawableObserver observer, int what, Object object) {
      // Observers are skipped while no drawable is stored, so onDrawableUpdated is never given
      // null.
      if (_drawable != null) {
        observer.onDrawableUpdated(_drawable);
      }
    }

    public void setDrawable(@Nullable Drawable drawable) {
      _drawable = drawable;
    }

    public boolean isAvailable() {
      return _drawable != null;
    }
  }
}
