/*
 * Receives the Information model as its only argument.
 */
package com.pelmeria.android.model.shop.information;

/**
 * Told when an information resource has been loaded or changed.
 */
public interface InformationObserver {

    void onInformationUpdated(Information information);
}
