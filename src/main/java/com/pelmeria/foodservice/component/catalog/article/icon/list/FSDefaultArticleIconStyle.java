/*
 * List icon style: on top of the default image style, it sizes the image to the app's article icon
 * size converted from pixels to dp, crops it centred and paints an opaque white background.
 */
package com.pelmeria.foodservice.component.catalog.article.icon.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.DefaultImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice", productId = FSArticleIconStyle.class)
public class FSDefaultArticleIconStyle extends DefaultImageStyle implements FSArticleIconStyle
{
    @Inject
    private Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        super.assemble(componentFactory, assemblyContext);

        // Set style properties
        ImageSize articleIconSize = App.getInstance().getImageSizeManager().getArticleIconSize(_context, 0);
        setHeight(StyleUtil.pixelToDp(articleIconSize.height));
        setWidth(StyleUtil.pixelToDp(articleIconSize.width));
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundColor(0xFFFFFFFF);
    }
}
