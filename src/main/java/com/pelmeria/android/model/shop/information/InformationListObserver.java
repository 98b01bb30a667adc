/*
 * Receives a list of Information models in a single callback.
 */
package com.pelmeria.android.model.shop.information;

import java.util.List;

public interface InformationListObserver {
    void onInformationsUpdated(List<Information> informations);
}
