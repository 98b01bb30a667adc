/*
 * Adapts the generic Observable to ValidationObserver by acting as its own notifier and passing
 * each notification's argument as a PositionValidity to onValidationChanged.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.model.Observable;

public class PositionValidatorObservable extends Observable<ValidationObserver>
        implements Observable.Notifier<ValidationObserver> {
    public PositionValidatorObservable() {
        setNotifier(this);
    }

    @Override
    public void notifyObserver(ValidationObserver observer, int notificationId, Object arg) {
        observer.onValidationChanged((PositionValidity) arg);
    }

    public void notifyObservers(PositionValidity validity) {
        // Validity changes are always sent with notification id 0, which notifyObserver does not
        // read.
        notifyObservers(0, validity);
    }
}
