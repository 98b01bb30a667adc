/*
 * Registers an empty RecyclerStyle implementation under the commerce path, relying entirely on
 * StyleBase.
 */
package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = RecyclerStyle.class)
public class DefaultRecyclerStyle extends StyleBase implements RecyclerStyle {
}
