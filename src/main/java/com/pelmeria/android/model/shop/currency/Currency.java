/*
 * Model of a shop currency resource that exposes its ISO code, name, exchange rate and a
 * locale-aware symbol. It relays state changes to CurrencyObserver instances through a lazily
 * created Observable. The symbol is not read from the resource: it is looked up in the Java
 * currency table by ISO code and rendered for the device's primary locale.
 */
package com.pelmeria.android.model.shop.currency;

import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;

import java.util.Locale;

public class Currency extends ResourceModel<com.pelmeria.android.resources.shop.Currency> {

    private Observable _observable;
    
    /**
     * Overrides only notifyModelUpdated; every other notification keeps the base class behaviour.
     */
    public static class Observable extends ResourceModelObservable<Currency, CurrencyObserver> {
        public Observable(Currency model) {
            super(model);
        }
        @Override
        public void notifyModelUpdated(CurrencyObserver observer, Currency model) {
            observer.onCurrencyUpdated(model);
        }
    }
    
    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(CurrencyObserver observer, boolean force) {
        getObservable().addObserver(observer, force);
    }

    public Ident32 getCurrencyId() {
        return (Ident32) getId();
    }
    
    public double getExchangeRate() {
        return getInstance().getExchangeRate();
    }

    @NonNull
    public String getIso() {
        return getInstance().getIso();
    }
    
    @Nullable
    public String getName() {
        return getInstance().getName();
    }
    
    public Observable getObservable() {
        // Created on first use, so observers added through any path end up in one shared set.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public String getSymbol() {
        Locale currentLocale = getCurrentLocale();
        // java.util.Currency.getInstance throws IllegalArgumentException for a code it does not
        // know, so this needs the resource to hold a valid ISO 4217 code.
        java.util.Currency currency = java.util.Currency.getInstance(getIso());
        // The result depends on the locale, so the same ISO code can yield different symbols in
        // different locales.
        return currency.getSymbol(currentLocale);
    }

    public void removeObserver(CurrencyObserver observer) {
        getObservable().removeObserver(observer);
    }

    private Locale getCurrentLocale() {
        final Configuration configuration = App.getInstance().getBaseContext().getResources().getConfiguration();
        // From Android N the configuration holds a list of locales, and the first entry is the
        // primary one. Older versions have only the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   // All android N
            return configuration.getLocales().get(0);

        } else {
            //noinspection deprecation
            return configuration.locale;
        }
    }

}
