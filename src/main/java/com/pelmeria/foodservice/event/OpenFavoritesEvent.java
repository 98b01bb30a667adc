/*
 * Marker event without data; FSEventHandler passes it to DefaultEventHandler.
 */
package com.pelmeria.foodservice.event;

import com.pelmeria.android.event.Event;

public class OpenFavoritesEvent implements Event
{
}
