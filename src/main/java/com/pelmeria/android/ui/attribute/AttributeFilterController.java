package com.pelmeria.android.ui.attribute;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Obtain instances through ComponentFactory; init must be called before the filter UI is used.
 */
@ProductId
@SuppressWarnings("JavadocReference")
/**
 * Manages an attribute filter, i.e. it binds an attribute to an attribute filter UI and handles the opening of the
 * attribute edit view.
 * <p>
 * If an attribute filter is required, please create an instance of this controller, call {@link #init(ActivityBase, EventHandler, Attribute, boolean)}
 * and add the ComponentUI to your layout
 * <pre class="prettyprint">
 * // Create and initialize
 * _attributeFilterController = ComponentFactory.instance().create(AttributeFilterController.class);
 * _attributeFilterController.init(activity, eventHandler, attribute, true);
 *
 * // Add to View
 * mLayout.addView(_attributeFilterController.getAttributeFilter().getRoot());
 *
 * // Interact
 * _attributeFilterController.reset();
 * _attributeFilterController.setEnabled(true);
 * _attributeFilterController.getAttribute();
 * </pre>
 * </p>
 *
 */
public interface AttributeFilterController
{

    /**
     * Initializes the attribute filter controller
     *
     * @param activity         the current activity
     * @param eventHandler     the event handler
     * @param attributeModel   the underlying model from a catalog search
     * @param attribute        the specific attribute without model
     * @param showSelectionAsTitle whether to show the selection as title instead of as text
     */
    void init(ActivityBase activity, EventHandler eventHandler,
            @Nullable AttributeSearchModel attributeModel,
            Attribute attribute,
            boolean showSelectionAsTitle);

    /**
     * Initializes the attribute filter controller
     *
     * @param activity         the current activity
     * @param eventHandler     the event handler
     * @param attribute        the specific attribute without model
     * @param showSelectionAsTitle whether to show the selection as title instead of as text
     */
    void init(ActivityBase activity, EventHandler eventHandler,
            Attribute attribute,
            boolean showSelectionAsTitle);

    /**
     * Sets an attribute observer
     *
     * @param attributeObserver the attribute observer
     */
    void setAttributeObserver(AttributeObserver attributeObserver);

    /**
     * @return the attribute filter UI
     */
    ComponentUI getAttributeFilter();

    /**
     * Sets whether the attribute filter should be enabled
     *
     * @param enabled if {@code true} the filter is enabled, {@code false} otherwise
     */
    void setEnabled(boolean enabled);

    /**
     * Resets the attribute filter
     */
    void reset();

    /**
     * Returns the underlying attribute
     *
     * @return the attribute for this filter
     */
    Attribute getAttribute();
}
