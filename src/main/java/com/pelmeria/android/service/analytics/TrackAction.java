/*
 * Implementations supply only the id; the interface declares nothing else.
 */
package com.pelmeria.android.service.analytics;

/**
 * A tracking action; id() is the stable number sent with a hit.
 */
public interface TrackAction {
  int id();
}
