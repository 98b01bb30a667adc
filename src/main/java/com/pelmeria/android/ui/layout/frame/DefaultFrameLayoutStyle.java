package com.pelmeria.android.ui.layout.frame;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registered under the commerce path as the FrameLayoutStyle product; it adds nothing to StyleBase.
 */
@Product(path = "commerce", productId = FrameLayoutStyle.class)
public class DefaultFrameLayoutStyle extends StyleBase implements FrameLayoutStyle
{
}
