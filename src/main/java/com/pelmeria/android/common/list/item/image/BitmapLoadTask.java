/*
 * Loads a bitmap off the main thread and hands it to a DrawableObservableBase as a drawable.
 * executeOnThreadPoolExecutor packs the resources and provider into a payload, and doInBackground
 * calls the provider on a pool thread. onPostExecute then passes a non-null result to the
 * observable on the main thread.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class BitmapLoadTask extends AsyncTask<BitmapLoadTaskPayload, Void, Drawable> {

  @NonNull
  private final DrawableObservableBase _observable;

  public BitmapLoadTask(@NonNull DrawableObservableBase observable) {
    _observable = observable;
  }

  @Override
  protected Drawable doInBackground(BitmapLoadTaskPayload... payload) {
    BitmapLoadTaskPayload task = payload[0];
    Bitmap bitmap = task.bitmapProvider.getBitmap();
    return bitmap != null ?
        new BitmapDrawable(task.resources, bitmap) :
        null;
  }

  @Override
  protected void onPostExecute(Drawable drawable) {
    // A null bitmap sends no notification, so the observable keeps no drawable and its observers
    // go on waiting.
    if (drawable != null) {
      _observable.setDrawableAndNotify(drawable);
    }
  }

  public void executeOnThreadPoolExecutor(@NonNull Context context, @NonNull BitmapProvider bitmapProvider) {
    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
        new BitmapLoadTaskPayload(context.getResources(), bitmapProvider));
  }
}
