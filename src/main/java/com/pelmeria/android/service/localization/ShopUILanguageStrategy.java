package com.pelmeria.android.service.localization;

import android.content.Context;

/**
 * 
 * Implementation of UILanguageStrategy which updates language with shop's language.
 * 
 *
 */
public class ShopUILanguageStrategy implements UILanguageStrategy {

	@Override
	public void updateUILanguage(Context context, LocalizationService service) {
		// Delegates to the shop-based rule, which is a no-op, apart from a warning, when no shop
		// is selected.
		service.setShopUILanguage(context);
	}

}
