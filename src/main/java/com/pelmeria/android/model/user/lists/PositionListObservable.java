/*
 * Observer registry for one PositionList. Its notifier ignores the int argument and user data and
 * calls onListUpdated with the list captured at construction. addObserver can deliver that same
 * callback immediately, before any change happens.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.model.Observable;

public class PositionListObservable extends Observable<ListObserver> {
    private PositionList _positionList;

    public PositionListObservable(final PositionList positionList) {
        super(new Notifier<ListObserver>() {

            @Override
            public void notifyObserver(ListObserver observer, int arg, Object userData) {
                observer.onListUpdated(positionList);
            }

        });

        _positionList = positionList;
    }

    public void addObserver(ListObserver observer, boolean immediate) {
        super.addObserver(observer);
        if (immediate) observer.onListUpdated(_positionList);
    }
}
