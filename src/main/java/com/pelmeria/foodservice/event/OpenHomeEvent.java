/*
 * Marker event without data; FSEventHandler answers it by making the world view the drawer
 * content.
 */
package com.pelmeria.foodservice.event;

import com.pelmeria.android.event.Event;

public class OpenHomeEvent implements Event
{
}
