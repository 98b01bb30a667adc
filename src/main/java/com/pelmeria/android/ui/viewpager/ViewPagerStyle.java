package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Layout and drawing of a view pager; it adds nothing to the base style.
 */
@ProductId
public interface ViewPagerStyle extends Style {
}
