package com.pelmeria.android.ifxcore.model;

/** defines the interface for adding observers of a model */
public interface ModelObservable<O> {
    /**
     * The flag chooses whether the observer is called on the GUI thread.
     */
    public void addObserver(O observer, boolean called_in_GUI_loop);

    public void removeObserver(O observer);
}
