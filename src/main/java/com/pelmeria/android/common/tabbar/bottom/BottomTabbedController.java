/*
 * Marker type that identifies a tabbed controller whose tab bar sits at the bottom.
 */
package com.pelmeria.android.common.tabbar.bottom;

import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BottomTabbedController extends TabbedController {
}
