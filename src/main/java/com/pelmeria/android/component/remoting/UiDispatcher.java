/*
 * Hands a runnable to the UI thread, via a main-looper Handler in the factory.
 */
package com.pelmeria.android.component.remoting;

import android.support.annotation.NonNull;

public interface UiDispatcher {

    void onUiThread(@NonNull Runnable runnable);
}
