/*
 * Serves a shop image identified by an Ident32 as a drawable. Each new observable calls Image.load
 * with the id, the requested size and itself as the ImageObserver. An update passes the image
 * model to loadBitmap, which wraps a ready bitmap at once or loads it on the thread pool before
 * notifying observers. toString returns the id's own string form.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;

public class ImageResourceModelProvider extends ImageProviderBase {
  @NonNull
  private final Ident32 _imageId;

  @NonNull
  private final Context _context;

  // ----- Constructors ----- //

  public ImageResourceModelProvider(@NonNull Context context, @NonNull Ident32 imageId) {
    _imageId = imageId;
    _context = context;
  }

  // ----- Object ----- //

  @Override
  @NonNull
  public String toString() {
    return _imageId.toString();
  }

  // ----- ImageProviderBase ----- //

  @Override
  @NonNull
  protected DrawableObservable createDrawableObservable(@NonNull ImageSize imageSize) {
    return new ImageResourceBitmapObservable(_context, _imageId, imageSize);
  }

  private static class ImageResourceBitmapObservable extends DrawableObservableBase implements ImageObserver {

    // ----- Constructors ----- //

    private ImageResourceBitmapObservable(@NonNull Context context, @NonNull Ident32 imageId,
                                          @NonNull ImageSize imageSize) {
      super(context);
      Image.load(imageId, imageSize, this);
    }

    // ----- ImageObserver ----- //

    @Override
    public void onImageUpdated(@NonNull Image imageModel) {
      loadBitmap(imageModel);
    }

    /**
     * An unavailable image leaves the observable without a drawable, so its observers are never
     * called for it.
     */
    @Override
    public void onImageUnavailable(@NonNull Ident imageId, int state, int error) {
    }
  }
}
