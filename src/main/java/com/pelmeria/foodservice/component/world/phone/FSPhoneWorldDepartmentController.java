package com.pelmeria.foodservice.component.world.phone;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The basic interface of a phone world department, supporting configuration of the department.
 */
@ProductId
public interface FSPhoneWorldDepartmentController extends ViewController {

    /**
     * Sets the department id.
     */
    void setDepartmentId(@NonNull Ident32 departmentId);

    /**
     * Redeclared here to allow null, which clears the handler.
     */
    @Override
    void setEventHandler(@Nullable EventHandler eventHandler);

    /**
     * The listener is called after every department update, not only after the first one.
     */
    void setOnDepartmentLoadedListener(OnDepartmentLoadedListener onDepartmentLoadedListener);
}
