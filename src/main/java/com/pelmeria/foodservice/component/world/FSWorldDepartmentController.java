/*
 * The product interface for a controller that shows one department's content. Callers set the
 * department id and an optional event handler, then read its UI through getComponentUI.
 */
package com.pelmeria.foodservice.component.world;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSWorldDepartmentController {

    @NonNull
    ComponentUI getComponentUI();

    /**
     * The department id must not be null.
     */
    void setDepartmentId(@NonNull Ident32 departmentId);

    /**
     * Accepts null, meaning no event handler is set.
     */
    void setEventHandler(@Nullable EventHandler eventHandler);

}
