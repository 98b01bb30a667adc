package com.pelmeria.android.component.account.shopselection;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen that lists the selectable shops and switches to the one tapped.
 */
@ProductId
public interface ShopSelectionViewController extends ViewController {
}
