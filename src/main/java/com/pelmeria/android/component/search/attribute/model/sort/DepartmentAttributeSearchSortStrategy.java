/*
 * Marker type through which the component factory supplies the sort strategy for department
 * searches.
 */
package com.pelmeria.android.component.search.attribute.model.sort;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentAttributeSearchSortStrategy extends AttributeSearchSortStrategy {
}
