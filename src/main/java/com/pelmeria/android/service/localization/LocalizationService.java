package com.pelmeria.android.service.localization;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.shopselection.ShopSelectionService;

import java.util.Locale;

/**
 * 
 * Service to manage service language.
 * 
 * 
 */
public class LocalizationService {
	
	/**
	 * Set by setUILanguage and stays false until that method has run with a non-null language.
	 */
	private boolean _localeAvailable;
	
	public LocalizationService() {
	}

    /**
     * Gets the Locale of the given context's configuration.
     *
     * @param context Context to read the Locale from
     * @return The configured Locale
     */
    public Locale getLocale(Context context) {
        // Reads the deprecated single-locale field, so on newer platforms only the primary locale
        // is returned.
        return context.getResources().getConfiguration().locale;
    }

	public boolean isLocaleAvailable() {
		return _localeAvailable;
	}
	
	/**
	 * Set User interface's language to device's default locale.
	 * 
	 * @param context	Context to use
	 */
	public void setDeviceUILanguage(Context context) {
		Locale locale = getDefaultLocale();
		setUILanguage(context, locale.getLanguage(), locale.getCountry());
	}

    /**
     * Gets the default Locale for current device.
     *
     * @return  The default Locale
     */
    private Locale getDefaultLocale() {
        // Resources.getSystem() reflects the device setting, not any locale this app has applied
        // to its own resources.
        Configuration sysConfig = Resources.getSystem().getConfiguration();

        Locale locale;
        int sdkVersion = Build.VERSION.SDK_INT;
        // From N onward the system keeps a ranked locale list, and index 0 is the user's first
        // choice.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            locale = sysConfig.getLocales().get(0);
        }
        else {
            locale = sysConfig.locale;
        }

        return locale;
    }

	/**
	 * Set UI's language to the selected shop's language, combined with the device's country.
	 * 
	 * @param context Context to use.
	 */
	public void setShopUILanguage(Context context) {
		final ShopSelectionService service = App.getInstance().getShopSelectionService();
		
		if (service.isShopSelected()) {
			final ShopConfiguration config = service.getSelectedShopConfiguration();
			Locale locale = getDefaultLocale();
			// Mixes the shop's language with the device's country, so a shop language "de" on a
			// device in "FR" gives de_FR.
			setUILanguage(context, config.getLanguage(), locale.getCountry());
		}
		else {
			Log.w("IFXShop", "App.setShopUILanguage(): cannot set language because no shop is selected");
		}
	}
	
	/**
	 * Set UI language of a context.
	 * 
	 * @param context	Context to set language of.
	 * @param language	Language code of the language to be set.
	 * @param country	The country code to be set
	 */
	public void setUILanguage(@NonNull Context context, @Nullable final String language, @Nullable final String country) {
		// A null language leaves the locale and the availability flag untouched.
		if (language != null) {
			// A null country falls back to a language-only Locale.
			Locale locale = country != null ? new Locale(language, country) : new Locale(language);
			
			_localeAvailable = false;
			// Matching is on language only, so the flag is true when any runtime locale shares the
			// language, whatever its country.
			final Locale[] locales = Locale.getAvailableLocales();
			for (Locale l : locales) {
				if (l.getLanguage().equals(language)) {
					_localeAvailable = true;
					break;
				}
			}
			
			// The locale is applied even when _localeAvailable is false, so callers check that
			// flag themselves.
			LocaleManager.setNewLocale(context, locale);
			App.getInstance().updateLocale(locale);
		}
    }


}
