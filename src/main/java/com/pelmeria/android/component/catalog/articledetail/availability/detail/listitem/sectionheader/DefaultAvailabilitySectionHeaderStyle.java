/*
 * Builds the factory's default style for availability section header text. On assembly it runs the
 * base setup and copies the primary text style. It then stretches the text to its parent's full
 * width and adds a small bottom padding plus the theme's default left and right padding, leaving
 * top padding as copied.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = AvailabilitySectionHeaderStyle.class, path = "commerce")
public class DefaultAvailabilitySectionHeaderStyle extends TextStyleBase implements AvailabilitySectionHeaderStyle {

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        super.assemble(factory, context);

        final PrimaryTextStyle primaryTextStyle = factory.create(PrimaryTextStyle.class);
        // Copying comes before the settings below so that they are the last values set.
        copyFrom(primaryTextStyle);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setPaddingBottom(3.0f);

        final Padding defaultPadding = AppTheme.getDefaultPadding();
        setPaddingLeft(defaultPadding.left);
        setPaddingRight(defaultPadding.right);
    }
}
