/*
 * Marker style type for the availability list, adding nothing to the vertical list style.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityListStyle extends VerticalListStyle
{

}
