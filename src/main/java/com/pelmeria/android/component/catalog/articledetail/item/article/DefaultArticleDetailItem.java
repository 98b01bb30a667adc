/*
 * Builds and drives a list row that shows an article's name, sales unit and numbers beside a
 * basket button. assemble creates the view tree and must run before any other call, since getView
 * and setModel dereference the views it makes. setModel hands the article to a swapper that has
 * this item as its observer, so later article events arrive through onArticleUpdated and
 * onArticleUnavailable. Those callbacks and setHideBasketButton share two flags whose combination
 * decides the button's visibility. Subclasses can override the text builders, createButton and
 * applyStyle, and reach the inner views through the protected getters.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleDetailButton;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        productId = ArticleDetailItem.class,
        path = "commerce"
)
public class DefaultArticleDetailItem implements ArticleDetailItem, ComponentAssembly, ArticleObserver {

    private LinearLayoutUI _container;
    private FrameLayoutUI _textContainer;

    private TextUI _title;
    /**
     * Surrounds lineOne and lineTwo
     */
    private LinearLayoutUI _innerTextLayout;
    private TextUI _lineOne;
    private TextUI _lineTwo;

    private ArticleDetailButton _button;

    @Inject
    private Context _context;

    private ArticleDetailItemStyle _style;

    /**
     * Set only by setHideBasketButton; when true it overrides availability and takes the button
     * out of the layout.
     */
    private boolean _hideBasketButton = false;
    /**
     * Starts false and changes with each article callback; it is read only while the button is not
     * hidden.
     */
    private boolean _articleAvailable = false;

    /**
     * Constructed with this item as the observer, so it is the route by which article changes
     * reach the callbacks below.
     */
    private final ObservableSwapper<Article, ArticleObserver> _articleSwapper =
            new ObservableSwapper<>(this);

    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull final ArticleDetailModel model) {
        // The item's own texts follow the article through the swapper, while the button is given
        // the article's observable directly.
        _articleSwapper.swapAndNotify(model.article);
        _button.setArticle(model.article.getObservable());

        // Tracking info goes to the click strategy installed in createButton, so each new model
        // retags the basket action.
        _button.getClickStrategy().setTrackInfo(model.trackCategory, model.trackContext);
    }

    @Override
    public void setHideBasketButton(final boolean hideBasketButton) {
        // Recomputes visibility only on an actual change; passing the current value again does
        // nothing.
        if (_hideBasketButton != hideBasketButton) {
            _hideBasketButton = hideBasketButton;
            updateBasketButtonVisibility();
        }
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        // Turning off baseline alignment keeps the row from lining up its children by text
        // baselines, so the text frame and button area place themselves by their own gravity.
        _container = factory.create(LinearLayoutUI.class);
        ((LinearLayout)_container.getRoot()).setBaselineAligned(false);

        _textContainer = factory.create(FrameLayoutUI.class);
        _container.addElement(_textContainer);

        _innerTextLayout = factory.create(LinearLayoutUI.class);
        ((LinearLayout)_innerTextLayout.getRoot()).setBaselineAligned(false);

        final LinearLayoutStyle textLayoutStyle = factory.create(LinearLayoutStyle.class);
        textLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        textLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        textLayoutStyle.setPaddingRight(AppTheme.getDefaultSpacing());
        // Bottom gravity pins the two secondary lines to the foot of the text frame, beneath the
        // title.
        textLayoutStyle.setLayoutGravity(Gravity.BOTTOM);
        // The inner layout is added to the frame before the title, so the title is the later child
        // and is drawn above it; both occupy the same frame.
        _textContainer.addChild(_innerTextLayout);
        _innerTextLayout.applyStyle(textLayoutStyle);

        _title = factory.create(TextUI.class);
        _textContainer.addChild(_title);

        _lineOne = factory.create(TextUI.class);
        _innerTextLayout.addElement(_lineOne);

        _lineTwo = factory.create(TextUI.class);
        _innerTextLayout.addElement(_lineTwo);

        // The button area is added to the row after the text frame, so it follows it.
        _button = createButton(factory, _container);

        // The style is created and applied only after every view exists, because applyStyle
        // dereferences all of them as well as the style.
        _style = factory.create(ArticleDetailItemStyle.class);

        applyStyle();
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // The state and error are ignored; any unavailability hides the button in the same way.
        _articleAvailable = false;
        updateBasketButtonVisibility();
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Any update counts as available again, even after an earlier unavailability; the texts
        // come from the article passed in, not from the model.
        _articleAvailable = true;
        updateBasketButtonVisibility();

        _title.setText(article.getName());
        _lineOne.setText(getLineOneText(article));
        _lineTwo.setText(getLineTwoText(article));
    }

    /**
     * Gets the container to which the lineOne and lineTwo should be added
     */
    protected LinearLayoutUI getInnerTextLayout() {
     return _innerTextLayout;
    }

    protected Context getContext() {
        return _context;
    }

    protected ArticleDetailButton createButton(@NonNull ComponentFactory factory, LinearLayoutUI container) {

        final RelativeLayoutUI relativeLayout = factory.create(RelativeLayoutUI.class);
        final RelativeLayoutStyle relativeLayoutStyle = factory.create(RelativeLayoutStyle.class);
        relativeLayoutStyle.setLayoutGravity(Gravity.CENTER);
        relativeLayout.applyStyle(relativeLayoutStyle);
        container.addElement(relativeLayout);

        // Uses the injected context, so that context must already be set when assemble reaches
        // this call.
        final ArticleDetailButton result = new ArticleDetailButton(_context, (ViewGroup) relativeLayout.getRoot());
        result.setClickStrategy(new AddToBasketDialogStrategy());

        return result;
    }

    protected final TextUI getTitle() {
        return _title;
    }

    protected final ArticleDetailItemStyle getStyle() {
        return _style;
    }

    protected void applyStyle() {
        _container.applyStyle(_style.getContainerStyle());

        _title.applyStyle(_style.getTitleStyle());

        _lineOne.applyStyle(_style.getSecondaryTextStyle());
        _lineTwo.applyStyle(_style.getSecondaryTextStyle());

        _textContainer.applyStyle(_style.getTextContainerStyle());
    }

    private void updateBasketButtonVisibility() {
        final int visibility;
        // GONE when hidden frees the button's space; otherwise an unavailable article gives
        // INVISIBLE, which keeps the space so the weighted text frame does not change width. E.g.
        // hidden=false and available=false give INVISIBLE, while hidden=true gives GONE whatever
        // the availability.
        if (_hideBasketButton) {
            visibility = View.GONE;
        } else{
            visibility = _articleAvailable ?
                    View.VISIBLE :
                    View.INVISIBLE;
        }

        final View view = _button.getView();
        view.setVisibility(visibility);
        // The direct children get the same visibility, one level deep only; grandchildren keep
        // their own.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ((ViewGroup) view).getChildAt(i).setVisibility(visibility);
            }
        }
    }

    /**
     * Returns the text which should be displayed on "LineOne" (the sales unit)
     */
    protected String getLineOneText(@NonNull final Article article) {

        final Unit salesUnit = article.getSalesUnit();

        // Expects a non-null sales unit; its name fills the sales_unit_format string resource.
        return _context.getString(R.string.sales_unit_format, salesUnit.getName());
    }

    /**
     * Returns the text which should be displayed on "LineTwo": the article number, followed by
     * the supplier article number if there is one
     */
    protected String getLineTwoText(@NonNull final Article article) {
        String number = article.getNumber();

        if (article instanceof StandardArticle) {
            final StandardArticle standardArticle = (StandardArticle) article;
            String supplierNumber = standardArticle.getSupplierArticleNumber();

            // Only StandardArticle instances can add a supplier number; e.g. number 1234 with
            // supplier number A-99 gives "1234 / A-99", and a null supplier number leaves "1234"
            // alone.
            if (supplierNumber != null) {
                number = number + " / " + supplierNumber;
            }
        }

        return number;
    }
}
