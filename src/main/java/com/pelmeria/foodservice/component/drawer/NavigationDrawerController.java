/*
 * Marks the navigation drawer view controller type as a component factory product id.
 */
package com.pelmeria.foodservice.component.drawer;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NavigationDrawerController extends ViewController {
}
