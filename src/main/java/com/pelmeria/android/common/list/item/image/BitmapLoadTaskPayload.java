/*
 * Bundles the Resources for building the BitmapDrawable with the provider to read, so
 * BitmapLoadTask receives both as a single task argument.
 */
package com.pelmeria.android.common.list.item.image;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.remote.BitmapProvider;

class BitmapLoadTaskPayload {
  @NonNull
  final Resources resources;

  @NonNull
  final BitmapProvider bitmapProvider;

  BitmapLoadTaskPayload(@NonNull Resources resources, @NonNull BitmapProvider bitmapProvider) {
    this.resources = resources;
    this.bitmapProvider = bitmapProvider;
  }
}
