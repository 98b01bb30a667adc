package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks to show the shop's terms and conditions.
 */
public class OpenTermsAndConditionsEvent implements Event {
}
