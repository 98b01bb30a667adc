package com.pelmeria.android.component.common.item.order.position.messages;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller observing a Position and adding all messages to a linerlayout.
 *
 */
@ProductId
public interface OrderDetailPositionMessagesController {

    /**
     * @return The container containing all remarks linelayouts.
     */
    @NonNull
    ComponentUI getComponent();

    /**
     * @param position the position the messages are taken from.
     */
    void setPosition(@Nullable Position position);
}
