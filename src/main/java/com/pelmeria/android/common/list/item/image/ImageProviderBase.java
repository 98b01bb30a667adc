/*
 * Keeps the observable for the last requested size, so repeated loads at that size share one
 * instance; subclasses only build new ones.
 */
package com.pelmeria.android.common.list.item.image;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;

import java.util.Objects;

public abstract class ImageProviderBase implements ImageProvider {

  private ImageSize _imageSize;
  private DrawableObservable _drawableObservable;

  // ----- ImageProvider ----- //

  @Override
  @NonNull
  public final DrawableObservable loadImage(@NonNull ImageSize imageSize) {
    // The first call, with no size stored yet, always creates one; asking for sizes A, B, then A
    // again builds three observables.
    if (!Objects.equals(_imageSize, imageSize)) {
      _imageSize = imageSize;
      _drawableObservable = createDrawableObservable(imageSize);
    }
    return _drawableObservable;
  }

  // ----- ImageProviderBase ----- //

  @NonNull
  protected abstract DrawableObservable createDrawableObservable(@NonNull ImageSize imageSize);
}
