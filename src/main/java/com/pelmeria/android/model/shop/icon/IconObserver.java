/*
 * Callbacks from Icon.Observable: icon ready, or unavailable with load state and error.
 */
package com.pelmeria.android.model.shop.icon;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface IconObserver {
    void onIconUnavailable(Ident32 iconId, int state, int error);
    void onIconUpdated(Icon Icon);
}
