/*
 * Product id for the section container's style. It adds nothing to LinearLayoutStyle.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilitySectionStyle extends LinearLayoutStyle
{

}
