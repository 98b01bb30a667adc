package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.Event;

/**
 * Event; tells the parts to open the login screen.
 */
public class OpenLoginScreenEvent implements Event {

}
