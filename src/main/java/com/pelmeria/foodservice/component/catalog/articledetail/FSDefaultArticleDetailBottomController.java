/*
 * Builds the bottom of the article detail screen from two children, the cell groups and the
 * predicates, inside one linear layout. assemble creates the layout, its style and both children,
 * caches whether the display is tall and lays the children out. setArticleDetail and
 * setEventHandler pass the same observable or handler to both children. On a phone in portrait,
 * the predicates sit above the cell groups and both match the parent's width. On a tablet or in
 * landscape, the cell groups come first, side by side with the predicates, and both get flexible
 * width.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.foodservice.component.catalog.articledetail.bottom.ArticleDetailCellGroupsController;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSArticleDetailBottomController.class)
class FSDefaultArticleDetailBottomController implements FSArticleDetailBottomController, ComponentAssembly
{
    @Inject
    private Context _context;
    private LinearLayoutUI _ui;
    private LinearLayoutStyle _uiStyle;
    private ArticleDetailCellGroupsController _cellGroupsController;
    private FSArticlePredicatesController _predicatesController;
    private boolean _isPortrait;

    @Override
    public @NonNull
    ComponentUI getComponent()
    {
        return _ui;
    }

    @Override
    public void setArticleDetail(@NonNull ArticleDetail articleDetail)
    {
        // Both children share one observable taken from the detail, so they follow the same model.
        ArticleDetail.Observable articleDetailObservable = articleDetail.getObservable();

        _cellGroupsController.setArticleDetail(articleDetailObservable);
        _predicatesController.setArticleDetail(articleDetailObservable);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        _ui = componentFactory.create(LinearLayoutUI.class);

        // Create styles
        _uiStyle = componentFactory.create(LinearLayoutStyle.class);

        // Set style properties
        _uiStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        _cellGroupsController = componentFactory.create(ArticleDetailCellGroupsController.class);
        _predicatesController = componentFactory.create(FSArticlePredicatesController.class);

        // Cache the orientation
        _isPortrait = DisplayUtil.isOrientationTall(_context);

        updateOrientation();
    }

    @Override
    public void setOrientation(int orientation)
    {
        boolean isPortrait = DisplayUtil.isOrientationTall(orientation);
        // Only a real change rebuilds the layout; for example, two tall orientation values in a
        // row leave it as it is.
        if (isPortrait != _isPortrait)
        {
            _isPortrait = isPortrait;

            updateOrientation();
        }
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler)
    {
        _cellGroupsController.setEventHandler(eventHandler);
        _predicatesController.setEventHandler(eventHandler);
    }

    private void updateOrientation()
    {
        // The device type is read on every rebuild, while the orientation comes from the cached
        // flag.
        boolean isPhone = !App.getInstance().isTablet();

        // Children are removed first so that adding them again in the new order never leaves
        // duplicates.
        _ui.removeAllElements();

        if (isPhone && _isPortrait)
        {
            // Vertical layout
            _ui.addElement(_predicatesController.getComponent());
            _predicatesController.setWidthMatchParent();

            _ui.addElement(_cellGroupsController.getComponent());
            _cellGroupsController.setWidthMatchParent();

            _uiStyle.setOrientation(LinearLayout.VERTICAL);
        }
        else
        {
            // Horizontal layout
            _ui.addElement(_cellGroupsController.getComponent());
            _cellGroupsController.setWidthFlexible();

            _ui.addElement(_predicatesController.getComponent());
            _predicatesController.setWidthFlexible();

            _uiStyle.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The same style object is changed in place and applied again each time so the new
        // orientation takes effect; its width stays at match parent as set in assemble.
        _ui.applyStyle(_uiStyle);
    }
}
