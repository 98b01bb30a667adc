/*
 * Adds nothing to ListStyle; it gives the account list style its own product id.
 */
package com.pelmeria.android.component.account;

import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AccountListStyle extends ListStyle {
}
