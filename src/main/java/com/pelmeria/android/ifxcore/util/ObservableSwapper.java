package com.pelmeria.android.ifxcore.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.model.ModelObservable;

/**
 * Swaps out a {@link com.pelmeria.android.ifxcore.model.ModelObservable} and automatically
 * takes care of the observer registration.
 *
 *
 * @param <M>   The observable type.
 * @param <O>   The observer type.
 */
public class ObservableSwapper<M extends ModelObservable<O>, O> implements Substitutable.SubstitutionListener<M> {

    @Nullable private M _observable;
    @NonNull private final O _observer;

    /**
     * Creates a swapper for the specified observer.
     *
     * @param observer  The observer where observation events will be sent to.
     * @param <P>       The observer type.
     */
    public <P extends O> ObservableSwapper(@NonNull P observer) {
        _observer = observer;
    }

    @Override
    public void onSubstitutedBy(@NonNull M replacement) {
        // A substitution moves the observer to the replacement without notifying it again.
        swapWithoutNotifying(replacement);
    }

    /**
     * Swaps without notifying. This is a simple pass-through implementation equivalent to calling
     * {@link #swap(ModelObservable, boolean, Runnable) }
     * with <code>notifyObserver</code> set to false.
     *
     * @param observable    The observable to swap with. If null, just unregisters from currently
     *                      observed.
     */
    public void swapWithoutNotifying(@Nullable M observable) {
        swap(observable, false, null);
    }

    /**
     * Swaps without notifying. This is a simple pass-through implementation equivalent to calling
     * {@link #swap(ModelObservable, boolean, Runnable) }
     * with <code>notifyObserver</code> set to false.
     *
     * @param observable        The observable to swap with. If null, just unregisters from
     *                          currently observed.
     * @param swappingAction    A runnable executed during swapping to allow some extra action if
     *                          needed.
     */
    public void swapWithoutNotifying(@Nullable M observable, @NonNull Runnable swappingAction) {
        swap(observable, false, swappingAction);
    }

    /**
     * Swaps with notifying. This is a simple pass-through implementation equivalent to calling
     * {@link #swap(ModelObservable, boolean, Runnable)}
     * with <code>notifyObserver</code> set to true.
     *
     * @param observable    The observable to swap with. If null, just unregisters from currently
     *                      observed.
     */
    public void swapAndNotify(@Nullable M observable) {
        swap(observable, true, null);
    }

    /**
     * Swaps with notifying. This is a simple pass-through implementation equivalent to calling
     * {@link #swap(ModelObservable, boolean, Runnable)}
     * with <code>notifyObserver</code> set to true.
     *
     * @param observable        The observable to swap with. If null, just unregisters from
     *                          currently observed.
     * @param swappingAction    A runnable executed during swapping to allow some extra action if
     *                          needed.
     */
    public void swapAndNotify(@Nullable M observable, @NonNull Runnable swappingAction) {
        swap(observable, true, swappingAction);
    }

    /**
     * Retrieves the currently observed observable in the swapper.
     *
     * @return  The current observable or null if no observable is being observed.
     */
    @Nullable
    public M get() {
        return _observable;
    }

    /**
     * Tells whether a swap is necessary for the specified observable.
     *
     * @param observable    The observable to check for swapping necessity.
     * @return              Whether the specified observable needs to be swapped with the currently
     *                      registered one or not.
     */
    public boolean needsSwapping(@Nullable M observable) {
        // This is an identity comparison, so an equal but distinct observable still triggers a
        // swap.
        return _observable != observable;
    }

    /**
     * Swaps with the specified observable. If the swapper requires swapping as reported from the
     * same-named method {@link #needsSwapping(ModelObservable)}, then the observer is unregistered
     * from the currently registered observable and registered with the new one. The new observable
     * becomes the one currently registered. The specified runnable is executed after the old
     * observable is unregistered and before the new one is registered, to account for any extra
     * action that is required.
     *
     * @param observable        The observable to swap with. If null, just unregisters from
     *                          currently observed.
     * @param notifyObserver    Whether each observer should be notified of the current state of
     *                          the observable state in order to maintain consistency.
     * @param swappingAction    A runnable executed during swapping to allow some extra action if
     *                          needed.
     */
    private void swap(@Nullable  M observable, boolean notifyObserver, @Nullable Runnable swappingAction) {
        if(needsSwapping(observable)) {
            if (_observable != null) {
                // The observer and the substitution listener are detached from the old observable
                // before the field changes. Otherwise the old one could still deliver events or
                // substitutions.
                _observable.removeObserver(_observer);
                removeSubstitutionListener(_observable);
            }
            // The field is set before swappingAction runs, so the action sees the new observable
            // through get().
            _observable = observable;
            if (swappingAction != null) {
                swappingAction.run();
            }
            // A null observable leaves the swapper detached from everything.
            if (_observable != null) {
                // The substitution listener is attached before the observer, so any notification
                // sent while registering already comes from an observable the swapper tracks.
                addSubstitutionListener(_observable);
                _observable.addObserver(_observer, notifyObserver);
            }
        }
    }

    private void addSubstitutionListener(@Nullable M observable) {
        if (observable instanceof Substitutable) {
            ((Substitutable)observable).addSubstitutionListener(this);
        }
    }

    private void removeSubstitutionListener(@Nullable M observable) {
        if (observable instanceof Substitutable) {
            ((Substitutable)observable).removeSubstitutionListener(this);
        }
    }
}
