/*
 * Marker product interface identifying tabbed controllers whose tab bar sits at the top.
 */
package com.pelmeria.android.common.tabbar.top;

import com.pelmeria.android.common.tabbar.TabbedController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TopTabbedController extends TabbedController {
}
