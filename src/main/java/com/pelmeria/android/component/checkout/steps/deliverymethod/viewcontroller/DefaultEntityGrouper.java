/*
 * Assigns each model to group 0 when its id equals the given default id, and to group 1 otherwise.
 * With a null default id, every model goes to group 1.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.group.Grouper;

public class DefaultEntityGrouper<Model extends ResourceModel<?>> implements Grouper<Integer, Model> {
    @Nullable
    private Ident _defaultEntityId;

    public DefaultEntityGrouper(@Nullable Ident defaultEntityId) {
        _defaultEntityId = defaultEntityId;
    }

    public Integer getGroupId(Model model) {
        return (this._defaultEntityId != null && this._defaultEntityId.equals(model.getId())) ? 0 : 1;
    }
}
