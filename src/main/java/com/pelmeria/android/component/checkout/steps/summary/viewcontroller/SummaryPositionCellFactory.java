/*
 * Adds nothing to CellFactory except the ProductId annotation, making it a separate type to
 * request.
 */
package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SummaryPositionCellFactory extends CellFactory {
}
