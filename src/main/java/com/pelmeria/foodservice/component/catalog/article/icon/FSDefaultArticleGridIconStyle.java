/*
 * Grid icon style: it builds on the default image style, then stretches the image to the parent's
 * width, crops it centred to fill its bounds and paints an opaque white background.
 */
package com.pelmeria.foodservice.component.catalog.article.icon;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.ui.image.DefaultImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = FSArticleGridIconStyle.class)
public class FSDefaultArticleGridIconStyle extends DefaultImageStyle implements FSArticleGridIconStyle
{
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        // The base setup runs first so that the settings below override its defaults.
        super.assemble(componentFactory, assemblyContext);

        // Set style properties
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundColor(0xFFFFFFFF);
    }
}
