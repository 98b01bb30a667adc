/*
 * Marker event with no data; only its type carries meaning.
 */
package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

public class DeleteEvent implements Event
{
}
