/*
 * Primary text style: it copies whatever TextStyle the factory returns and then switches the font
 * to the regular family.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = PrimaryTextStyle.class, path = "commerce")
public class DefaultPrimaryTextStyle extends TextStyleBase implements PrimaryTextStyle {

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        TextStyle textStyle = factory.create(TextStyle.class);
        copyFrom(textStyle);
        // This runs after copyFrom because copyFrom also copies the typeface and would overwrite
        // an earlier font choice.
        setFontFamily(FONTFAMILY_ROBOTO_REGULAR);
    }

}
