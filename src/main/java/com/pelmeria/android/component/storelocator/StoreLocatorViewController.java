/*
 * Product contract for the store locator screen; EXTRA_TRACK_CONTEXT keys its track context extra.
 */
package com.pelmeria.android.component.storelocator;

import com.pelmeria.android.common.viewcontroller.ViewController;

public interface StoreLocatorViewController extends ViewController {

    String EXTRA_TRACK_CONTEXT = "trackContext";
}
