/*
 * Declares the three styles the address row needs: one for its container, one for the store-name
 * title and one for the address text.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;

public interface StoreDetailAddressItemStyle {

    @NonNull LinearLayoutStyle getContainerStyle();

    @NonNull TextStyle getTitleStyle();

    @NonNull TextStyle getTextStyle();
}
