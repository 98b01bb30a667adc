/*
 * Contract for a component that builds the article unit choice from a quantity picker model and
 * exposes it as a UI component.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleUnitSelectionController
        extends
            ComponentAssembly
{
    void setModel(@NonNull QuantityPickerModel quantityPickerModel);

    /**
     * Returns the UI component that holds the unit cells.
     */
    @NonNull
    ComponentUI getArticleUnitSelection();
}
