/*
 * Secondary text style: it copies the factory's TextStyle and then switches the font to the light
 * family.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SecondaryTextStyle.class, path = "commerce")
public class DefaultSecondaryTextStyle extends TextStyleBase implements SecondaryTextStyle {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        TextStyle primaryStyle = factory.create(TextStyle.class);
        copyFrom(primaryStyle);
        // This must follow copyFrom, which copies the source typeface; if it ran earlier, the
        // light font would be replaced.
        setFontFamily(FONTFAMILY_ROBOTO_LIGHT);
    }

}
