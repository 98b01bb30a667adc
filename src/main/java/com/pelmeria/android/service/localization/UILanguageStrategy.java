/*
 * Lets a pluggable product pick the interface language and apply it. The choice goes through the
 * LocalizationService it is handed, together with a Context.
 */
package com.pelmeria.android.service.localization;

import android.content.Context;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Decides which language the user interface uses; App calls it on start and on a configuration
 * change.
 */
@ProductId
public interface UILanguageStrategy {

    void updateUILanguage(Context context, LocalizationService service);
}
