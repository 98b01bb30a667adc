package com.pelmeria.android.component.common.item.position;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller listening to a @see Position and updating its icon.
 *
 */
@ProductId
public interface PositionIconController {

    /**
     * Apply the style to the underlying @see ArticleIcon.
     *
     * @param imageStyle the style representation.
     */
    void applyStyle(@NonNull ImageStyle imageStyle);

    /**
     * Getter returning the ArticleIcon image used by the PositionIconController.
     *
     * @return UI element.
     */
    @NonNull
    ComponentUI getComponent();

    /**
     * @param position this position is observed.
     */
    void setPosition(@NonNull Position position);
}
