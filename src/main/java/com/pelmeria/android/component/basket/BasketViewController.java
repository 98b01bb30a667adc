package com.pelmeria.android.component.basket;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The basket screen: its positions, total, editing and checkout.
 */
@ProductId
public interface BasketViewController extends ViewController {
}
