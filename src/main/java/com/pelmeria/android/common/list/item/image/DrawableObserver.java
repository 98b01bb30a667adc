package com.pelmeria.android.common.list.item.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Receiver for drawables produced by an observable.
 */
public interface DrawableObserver {

  /**
   * Called when a drawable is ready to be used
   */
  void onDrawableUpdated(@NonNull Drawable drawable);
}
