/*
 * Marker type for department controllers that show article variations, so they can be created by
 * product id.
 */
package com.pelmeria.android.component.catalog.department;

public interface ArticleVariationViewController extends DepartmentViewController {
}
