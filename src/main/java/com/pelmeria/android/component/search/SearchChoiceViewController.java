package com.pelmeria.android.component.search;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The search tab: lets the user choose between text search and the barcode scanner.
 */
@ProductId
public interface SearchChoiceViewController extends ViewController {
}
