/*
 * Lets observers subscribe to a drawable that may arrive later. addObserverAndNotify also hands
 * over a drawable that is already present.
 */
package com.pelmeria.android.common.list.item.image;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ModelObservable;

public interface DrawableObservable extends ModelObservable<DrawableObserver> {
  void addObserver(@NonNull DrawableObserver observer);

  void addObserverAndNotify(@NonNull DrawableObserver observer);
}
