/*
 * Component contract, keyed for the component factory by @ProductId, whose implementations are
 * handed a Tab through setTab.
 */
package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.tabbar.tab.Tab;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BasketTabTitleController {
	
	public void setTab(Tab tab);
	
}
