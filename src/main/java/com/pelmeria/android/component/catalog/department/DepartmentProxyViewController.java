/*
 * Marker sub-interface of DepartmentViewController, annotated with ProductId, adding no members.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DepartmentProxyViewController extends DepartmentViewController
{
}
