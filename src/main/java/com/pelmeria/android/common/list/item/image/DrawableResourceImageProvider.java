/*
 * Serves a drawable from an app resource id. Creating the observable at once starts a
 * DrawableLoadTask on the shared thread pool, which reads the resource with ContextCompat and
 * hands the result to setDrawableAndNotify on the main thread. The requested ImageSize is ignored,
 * so the drawable keeps the resource's own size. Even so, ImageProviderBase still builds a new
 * observable, and starts a new load, whenever the size changes.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.pelmeria.android.component.common.ImageSize;

public class DrawableResourceImageProvider extends ImageProviderBase {

  @NonNull
  private final Context _context;

  private final int _drawableId;

  public DrawableResourceImageProvider(@NonNull Context context, @DrawableRes int id) {
    _context = context;
    _drawableId = id;
  }

  @Override
  public String toString() {
    // Shows the resource id as a decimal number, which is the same for every size.
    return String.valueOf(_drawableId);
  }

  @Override
  @NonNull
  public DrawableObservable createDrawableObservable(@NonNull ImageSize imageSize) {
    return new DrawableResourceDrawableObservable(_context, _drawableId);
  }

  // ----- Types ----- //

  private static class Payload {
    /**
     * Carries the Context rather than Resources, because ContextCompat.getDrawable resolves the
     * resource from a Context.
     */
    @NonNull
    public final Context context;

    @DrawableRes
    public final int resourceId;

    // ----- Constructors ----- //

    private Payload(@NonNull Context context, @DrawableRes int resourceId) {
      this.context = context;
      this.resourceId = resourceId;
    }
  }

  private static class DrawableLoadTask extends AsyncTask<Payload, Void, Drawable> {

    @NonNull
    private final DrawableObservableBase _observable;

    // ----- Constructors ----- //

    private DrawableLoadTask(@NonNull DrawableObservableBase observable) {
      _observable = observable;
    }

    // ----- AsyncTask ----- //

    @Override
    protected Drawable doInBackground(Payload... payload) {
      Payload task = payload[0];
      return ContextCompat.getDrawable(task.context, task.resourceId);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
      _observable.setDrawableAndNotify(drawable);
    }

    public void executeOnThreadPoolExecutor(@NonNull Context context, @DrawableRes int resourceId) {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
          new Payload(context, resourceId));
    }
  }

  private static class DrawableResourceDrawableObservable extends DrawableObservableBase {

    // ----- Constructors ----- //

    private DrawableResourceDrawableObservable(@NonNull Context context, @DrawableRes int resourceId) {
      super(context);

      // The load starts as soon as the observable exists. Observers added before it finishes are
      // notified on completion, and later ones need addObserverAndNotify to receive the drawable.
      DrawableLoadTask task = new DrawableLoadTask(this);
      task.executeOnThreadPoolExecutor(context, resourceId);
    }
  }
}
