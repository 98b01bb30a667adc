/*
 * Holds the full list of currency models from the app's resource model manager and passes its
 * updates on to CurrencyListObserver instances. The constructor subscribes to the manager's list.
 * Each list update calls notifyObservers, which calls back into notifyObserver to hand every
 * observer the current models.
 */
package com.pelmeria.android.model.shop.currency;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class CurrencyList implements ResourceModelList.Observer, Observable.Notifier<CurrencyListObserver> {

    private Observable<CurrencyListObserver> _observable;
    private ResourceModelList<Currency> _currencies;

    public CurrencyList() {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        _observable = new Observable<CurrencyListObserver>(this);
        // Casts through the raw ResourceModelList to get a Currency-typed list. This is an
        // unchecked conversion that relies on the manager holding only Currency models for this
        // resource id.
        _currencies = (ResourceModelList<Currency>) (ResourceModelList) manager.getAllModels(ResourceId.CURRENCY);
        _currencies.addObserver(this);
    }

    public void addObserver(CurrencyListObserver observer, boolean force) {
        _observable.addObserver(observer);
        if (force) {
            // With force set, the new observer gets the current list at once instead of waiting
            // for the next update. Event 0 is the only event this class sends.
            _observable.notifyObserver(observer, 0);
        }
    }

    public List<Currency> getCurrencies() {
        return _currencies.getModels();
    }

    /**
     * Linear scan that returns null when no currency matches. For example, with three currencies
     * and no match, all three are compared before null is returned.
     */
    public Currency getCurrency(Ident32 currencyId) {
        List<Currency> currencies = getCurrencies();
        for (int i = 0, size = currencies.size(); i < size; i++) {
            Currency currency = currencies.get(i);
            if (currency.getCurrencyId().equals(currencyId)) {
                return currency;
            }
        }
        return null;
    }

    @Override
    public void notifyObserver(CurrencyListObserver observer, int event, Object modelListTag) {
        // Ignores the event and the tag, and always sends the whole current list.
        observer.onCurrencysUpdated(getCurrencies());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Turns a change in the underlying list into one notification for each registered
        // observer.
        _observable.notifyObservers(0);
    }

    public void removeObserver(CurrencyListObserver observer) {
        _observable.removeObserver(observer);
    }
}
