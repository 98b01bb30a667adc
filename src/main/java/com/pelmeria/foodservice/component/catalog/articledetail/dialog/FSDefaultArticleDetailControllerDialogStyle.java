/*
 * Default dialog style that computes its sizes once in assemble, from the device type and the
 * display. On tablets the dialog gets 12dp rounded corners and a fixed pixel width. On phones the
 * width matches the parent and the radius keeps its default of 0. Height is always MATCH_PARENT,
 * which the dialog later resolves to pixels.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.dialog;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = FSArticleDetailControllerDialogStyle.class, path = "commerce/foodservice")
public class FSDefaultArticleDetailControllerDialogStyle implements FSArticleDetailControllerDialogStyle, ComponentAssembly {

    @Inject
    private Context _context;

    @Px
    private int _radius;

    @Px
    private int _height;

    @Px
    private int _width;

    @Px
    @Override
    public int getRadius() {
        return _radius;
    }

    @Px
    @Override
    public int getHeight() {
        return _height;
    }

    @Px
    @Override
    public int getWidth() {
        return _width;
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        if (App.getInstance().isTablet()) {
            _radius = StyleUtil.dpToPixel(12.0F);
            final Point displaySizeWithNavigation = new Point();
            DisplayUtil.getDisplaySizeWithNavigation(_context, displaySizeWithNavigation);
            // The shorter side, navigation area included, lets the width fit in either
            // orientation. For example, a 1600x2560 display gives a width of 1600.
            _width = Math.min(displaySizeWithNavigation.x, displaySizeWithNavigation.y);
        } else {
            _width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        _height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
