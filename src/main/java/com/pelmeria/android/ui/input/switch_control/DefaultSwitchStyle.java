/*
 * Marks an empty StyleBase subclass as the commerce product for SwitchStyle; it adds no members of
 * its own.
 */
package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = SwitchStyle.class
)
public class DefaultSwitchStyle extends StyleBase implements SwitchStyle {
}
