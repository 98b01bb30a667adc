/*
 * Serves an icon identified by an Ident32 as a drawable. Each new observable asks Icon.load for
 * the icon at the requested size and registers itself as the IconObserver. When the icon model
 * reports an update, it goes to loadBitmap, which builds the drawable at once or on the thread
 * pool and then notifies observers.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;

public class IconResourceModelProvider extends ImageProviderBase {
  @NonNull
  private final Ident32 _iconId;

  @NonNull
  private final Context _context;

  // ----- Constructors ----- //

  public IconResourceModelProvider(@NonNull Context context, @NonNull Ident32 iconId) {
    _iconId = iconId;
    _context = context;
  }

  @Override
  public String toString() {
    return _iconId.toString();
  }

  @NonNull
  @Override
  protected DrawableObservable createDrawableObservable(@NonNull ImageSize imageSize) {
    return new IconResourceBitmapObservable(_context, _iconId, imageSize);
  }

  private static class IconResourceBitmapObservable extends DrawableObservableBase implements IconObserver {

    // ----- Constructors ----- //

    public IconResourceBitmapObservable(@NonNull Context context, @NonNull Ident32 iconId, @NonNull ImageSize imageSize) {
      super(context);
      Icon.load(iconId, imageSize, this);
    }

    // ----- IconObserver ----- //

    @Override
    public void onIconUpdated(@NonNull Icon iconModel) {
      loadBitmap(iconModel);
    }

    /**
     * Unavailability is ignored: no drawable is stored, so observers get no callback for this
     * icon.
     */
    @Override
    public void onIconUnavailable(@NonNull Ident32 iconId, int state, int error) {
    }
  }
}
