/*
 * Product id for availability section header text styles; it adds no members beyond TextStyle.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilitySectionHeaderStyle extends TextStyle {
}
