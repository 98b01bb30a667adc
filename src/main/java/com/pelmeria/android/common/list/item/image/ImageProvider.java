package com.pelmeria.android.common.list.item.image;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;

/**
 * Source of images exposed as observable drawables.
 */
public interface ImageProvider {
  /**
   * Returns an observable for a drawable made from this image.
   * <p>
   * The observer is notified when the drawable is changed.
   * <p>
   * The provider does not promise to return a drawable of the given size.
   *
   * @param imageSize The size of the drawable.
   */
  @NonNull
  DrawableObservable loadImage(@NonNull ImageSize imageSize);
}
