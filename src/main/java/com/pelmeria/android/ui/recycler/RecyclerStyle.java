package com.pelmeria.android.ui.recycler;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a RecyclerUI; it has only the common style properties.
 */
@ProductId
public interface RecyclerStyle extends Style {
}
