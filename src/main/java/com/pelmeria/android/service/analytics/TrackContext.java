/*
 * Because Serializable covers the whole object, any fields an implementation adds must also be
 * serializable.
 */
package com.pelmeria.android.service.analytics;

import java.io.Serializable;

/**
 * A tracking context; id() is the stable number sent with a hit. Serializable, as screens get it
 * as an intent extra.
 */
public interface TrackContext extends Serializable {
  int id();
}
