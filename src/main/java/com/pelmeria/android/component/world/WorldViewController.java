package com.pelmeria.android.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The home screen of the catalog with the shop's promotion departments.
 */
@ProductId
public interface WorldViewController extends ViewController {
}
