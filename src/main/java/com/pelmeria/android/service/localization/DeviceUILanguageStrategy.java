/*
 * Sets the UI language from the device's default locale by passing the context to
 * LocalizationService.setDeviceUILanguage, under the "commerce" product path.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = UILanguageStrategy.class)
public class DeviceUILanguageStrategy implements UILanguageStrategy {

    @Override
    public void updateUILanguage(Context context, LocalizationService service) {
        service.setDeviceUILanguage(context);
    }
}
