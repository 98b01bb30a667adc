package com.pelmeria.android.component;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The top screen controller of the main activity; it receives the app-wide events.
 */
@ProductId
public interface RootViewController extends ViewController {
}
