/*
 * Shows an article's predicates as a titled, padded vertical block whose lower part is a flow
 * layout holding one view per predicate id. assemble builds the views, and an article detail
 * observable is then handed to the swapper. Each update stores the detail and rebuilds the flow
 * layout from its predicate ids. After every rebuild and every width change, visibility is
 * recomputed from the child count and the current layout weight, so an empty block either
 * collapses or keeps its space.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.foodservice.component.model.shop.article.ArticlePredicate;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.resources.FSArticleDetailFields;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/foodservice", productId = FSArticlePredicatesController.class)
public class FSDefaultArticlePredicatesController implements FSArticlePredicatesController, ArticleDetailObserver, ComponentAssembly {
    /**
     * Kept as a field because the width setters change and reapply it, and its weight decides the
     * empty-state visibility.
     */
    private LinearLayoutStyle _style;

    @Inject
    private Context _context;

    private ArticleDetail _articleDetail;
    private LinearLayoutUI _ui;
    private EventHandler _eventHandler;

    /**
     * Holds one child view per predicate; its child count drives visibility.
     */
    private FlowLayout _flowLayout;

    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _ui = factory.create(LinearLayoutUI.class);
        _style = factory.create(LinearLayoutStyle.class);
        _style.setOrientation(LinearLayout.VERTICAL);

        Padding padding = AppTheme.getDefaultPadding();
        _style.setPaddingTop(padding.top);
        _style.setPaddingRight(padding.right);
        _style.setPaddingBottom(padding.bottom);
        _style.setPaddingLeft(padding.left);
        _ui.applyStyle(_style);

        TextUI textUI = factory.create(TextUI.class);
        textUI.setText(R.string.article_predicates);
        _ui.addElement(textUI);

        TextStyle style = factory.create(TextStyle.class);
        style.setPaddingBottom(AppTheme.getDefaultSpacing());
        textUI.applyStyle(style);

        _flowLayout = new FlowLayout(_context);
        // Spacing read in pixels from a dimension resource and placed between predicate views on
        // the same row.
        final int horizontalSpacing = _context.getResources().getDimensionPixelSize(R.dimen.article_predicate_horizontal_spacing);
        _flowLayout.setHorizontalSpacing(horizontalSpacing);
        // The FlowLayout is a plain View, so it is wrapped in a ComponentUIBase to be added as an
        // element.
        _ui.addElement(new ComponentUIBase(_flowLayout));
    }

    /**
     * Width 0 with weight 1 takes the leftover space in a horizontal parent; visibility is
     * recomputed because the empty state depends on the weight. Requires assemble to have run,
     * since both the style and the flow layout are created there.
     */
    public void setWidthFlexible() {
        _style.setWidth(0.0f);
        _style.setWeight(1.0f);
        _ui.applyStyle(_style);
        updatePredicateVisibility();
    }

    public void setWidthMatchParent() {
        _style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _style.setWeight(0.0f);
        _ui.applyStyle(_style);
        updatePredicateVisibility();
    }

    @NonNull
    public ComponentUI getComponent() {
        return _ui;
    }

    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    /**
     * Constructed with this controller; setArticleDetail passes every new observable, or null, to
     * it.
     */
    private final ObservableSwapper<ArticleDetail.Observable, ArticleDetailObserver> _articleDetailSwapper = new ObservableSwapper<>(this);

    /**
     * Left empty, so predicates from the last successful update stay on screen.
     */
    public void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error) {
    }

    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        _articleDetail = articleDetail;
        updatePredicates();
    }

    public void setArticleDetail(@Nullable ArticleDetail.Observable articleDetail) {
        _articleDetailSwapper.swapAndNotify(articleDetail);
    }


    /**
     * Each view gets its own controller holding the event handler current at creation time, so a
     * later setEventHandler only reaches views built in the next rebuild. The controller is stored
     * as the view's tag, which keeps it attached to the view.
     */
    private View createPredicateView(Ident32 articlePredicateId) {
        ArticlePredicateController predicateController = new ArticlePredicateController(_context, _eventHandler);
        ArticlePredicate.Observable articlePredicate = ArticlePredicate.load(articlePredicateId);
        predicateController.setArticlePredicate(articlePredicate);
        View predicateView = predicateController.getView();
        predicateView.setTag(predicateController);
        return predicateView;
    }

    private void updatePredicates() {
        // Cleared first, so each update replaces the views rather than adding to them; a null
        // detail or a null id array leaves the layout empty.
        _flowLayout.removeAllViews();
        if (_articleDetail != null) {
            // The cast assumes the detail's fields are FSArticleDetailFields; any other type
            // throws ClassCastException.
            FSArticleDetailFields fields = (FSArticleDetailFields) _articleDetail.getFields();
            Ident32[] articlePredicateIds = fields.getArticlePredicateIds();
            if (articlePredicateIds != null) {
                for (Ident32 articlePredicateId : articlePredicateIds) {
                    View predicateView = createPredicateView(articlePredicateId);
                    _flowLayout.addView(predicateView);
                }
            }
        }
        updatePredicateVisibility();
    }

    private void updatePredicateVisibility() {
        // Example: no predicates after setWidthFlexible (weight 1) gives INVISIBLE, which keeps
        // the weighted slot's space in the row. No predicates with weight 0 gives GONE, and any
        // predicate at all gives VISIBLE.
        int visibility = _flowLayout.getChildCount() == 0 ? (_style.getWeight() == 0.0f ? View.GONE : View.INVISIBLE) : View.VISIBLE;
        _ui.setVisibility(visibility);
    }

}
