/*
 * Declares the contract for turning a resource Action into an Event that can be dispatched, or
 * null when none applies.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action.event;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionEventFactory {
    @Nullable
    Event createEvent(@NonNull Action action);
}
