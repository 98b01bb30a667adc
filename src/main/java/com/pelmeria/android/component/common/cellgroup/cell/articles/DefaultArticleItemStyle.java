/*
 * Defines the look of an article row's container. It starts from the default frame style and then
 * fixes a white background, the pressed and ripple colours, and a height taken from a dimension
 * resource.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = ArticleItemStyle.class, path = "commerce")
public class DefaultArticleItemStyle extends StyleBase implements ArticleItemStyle {
    @Inject
    private Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The base assemble runs first, so the inherited StyleBase setup is in place before the
        // copy and the overrides below.
        super.assemble(componentFactory, assemblyContext);
        FrameLayoutStyle frameStyle = componentFactory.create(FrameLayoutStyle.class);

        // Copying happens before the setters. Doing it afterwards would replace the overrides with
        // the default frame values.
        copyFrom(frameStyle);
        setBackgroundColor(0xFFFFFFFF);

        // Colours are ARGB ints. The selected state is black at alpha 0x0a, which is a faint tint,
        // while the ripple is opaque light grey.
        setSelectedColor(0x0a000000);
        setRippleColor(0xFFDCDCDC);
        // getDimension returns pixels, which are converted to dp here, because that is the unit
        // this height setter is given.
        setHeight(StyleUtil.pixelToDp(_context.getResources().getDimension(R.dimen.articleCellHeight)));
    }
}
