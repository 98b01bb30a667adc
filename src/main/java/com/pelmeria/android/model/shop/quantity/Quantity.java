/*
 * Holds an int and notifies registered QuantityObserver instances whenever it changes. setValue is
 * the only path that notifies, and it does so only when the new value differs from the stored one.
 * addObserver can also push the current value to a new observer right away, so the observer does
 * not have to wait for the next change.
 */
package com.pelmeria.android.model.shop.quantity;

import com.pelmeria.android.ifxcore.model.Observable;

public class Quantity {
    private Observable<QuantityObserver> _observable;
    private int _value;

    public Quantity() {
        this(0);
    }

    public Quantity(int value) {
        _value = value;

        // The notifier reads _value when it runs, not when it is built, so every observer receives
        // the value current at notification time.
        _observable = new Observable<>(new Observable.Notifier<QuantityObserver>() {
            @Override
            public void notifyObserver(QuantityObserver observer, int id, Object arg) {
                observer.onQuantityUpdated(Quantity.this, _value);
            }
        });
    }

    @Override
    public String toString() {
        return "Quantity{" +
                "_value=" + _value +
                '}';
    }

    public void addObserver(QuantityObserver qo, boolean fetch) {
        _observable.addObserver(qo);
        // With fetch true the new observer is called directly and at once; other registered
        // observers are not notified.
        if( fetch) {
            qo.onQuantityUpdated(this, _value);
        }
    }

    public int getValue() {
        return  _value;
    }

    public void removeObserver(QuantityObserver qo) {
        _observable.removeObserver(qo);
    }

    public void setValue(int value) {
        // Setting an equal value, for example 3 when the value is already 3, changes nothing and
        // notifies no one.
        if( value != _value) {
            _value = value;
            _observable.notifyObservers();
        }
    }
}
