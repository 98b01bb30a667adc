/*
 * Product id for the store detail screen; EXTRA_STORE_ID keys the store id in its intent.
 */
package com.pelmeria.android.component.storelocator;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreDetailViewController extends ViewController {

    String EXTRA_STORE_ID = "storeId";
}
