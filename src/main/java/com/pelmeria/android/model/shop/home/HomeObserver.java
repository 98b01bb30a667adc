/*
 * Receives home load results; T is the concrete Home type passed to onHomeUpdated.
 */
package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface HomeObserver<T extends Home<? extends com.pelmeria.android.resources.home.Home>> {
    void onHomeUnavailable(Ident32 shopId, int state, int error);
    void onHomeUpdated(T Home);
}
