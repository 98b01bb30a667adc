/*
 * Runs the food-service article detail screen. The factory calls assemble first, which builds a
 * full-size frame container holding the detail UI and a close button overlay. The detail UI's top
 * is an icon-with-information controller and its bottom is the detail bottom controller. onCreate
 * then reads the article id and track context from the launching intent, loads the article and
 * calls start, which hands the article to the top and its detail to the bottom. URL events raised
 * below are routed to a dedicated URL handler, other events go to the base class, and orientation
 * changes are passed to the bottom controller.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.foodservice.component.catalog.article.FSArticleIconWithInformationController;
import com.pelmeria.foodservice.component.catalog.articledetail.button.FSArticleDetailCloseButtonStyle;
import com.pelmeria.foodservice.component.catalog.articledetail.top.FSArticleDetailTopLayout;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice", productId = ArticleDetailViewController.class)
public class FSArticleDetailViewController extends ViewControllerBase implements ArticleDetailViewController, ComponentAssembly
{
    @Inject
    private Context _context;
    /**
     * Receives the OpenUrlEvents that reach handleEvent; it is created in assemble.
     */
    private UrlEventHandler _urlEventHandler;

    /**
     * Read from the intent in onCreate; start and getArticleId depend on it.
     */
    private Ident32 _articleId;
    private Article _article;
    private TrackCategory _trackCategory;
    /**
     * Taken from the launching intent, with the assortment context as default. It is returned by
     * getTrackContext and handed to the top controller.
     */
    private TrackContext _trackContext;

    // Top component
    private ImageUI _closeButtonUI;
    private FSArticleIconWithInformationController _topController;

    // Bottom component
    private FSArticleDetailBottomController _bottomController;

    // Container
    private FrameLayoutUI _container;
    private FSArticleDetailUI _articleDetailUI;

    @Override
    public boolean handleEvent(Event event)
    {
        boolean eventHandled = false;
        // assemble registers this controller as the bottom's event handler, so an OpenUrlEvent
        // from the bottom arrives here and goes only to the URL handler, not to the base class.
        if (event instanceof OpenUrlEvent)
        {
            eventHandled = _urlEventHandler.handleEvent(event);
        }
        else
        {
            eventHandled = super.handleEvent(event);
        }
        
        return eventHandled;
    }

    @Override
    public void onCreate()
    {
        Intent intent = getIntent();

        // The extras are keyed by the literal strings "articleId" and "trackContext", so a
        // launcher must use the same keys.
        IfxAssert.debugAssertTrue(intent.hasExtra("articleId"), "Article id not set");
        _articleId = (Ident32) intent.getSerializableExtra("articleId");
        // When the trackContext extra is missing, DefaultTrackContext.Assortment is used instead.
        _trackContext = IntentUtil.getSerializableExtra(intent, "trackContext", DefaultTrackContext.Assortment);
        _trackCategory = DefaultTrackCategory.ArticleDetail;

        // This relies on assemble having run, since _topController is created there. Track info is
        // set before start gives the controller its article.
        _topController.setTrackInfo(_trackCategory, _trackContext);
        // The model is read once here and stored, and getPresentedModel returns this stored
        // object.
        _article = Article.load(_articleId).getUnsafeModel();

        setTitle(R.string.article_details);

        // start runs last so that both controllers get data only after the id, track info and
        // article are in place.
        start();
    }

    @Override
    public Ident32 getArticleId()
    {
        return _articleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        // The view is the container built in assemble; the inflater is not used.
        return _container.getRoot();
    }

    @Override
    @Nullable
    public Object getFirstChild()
    {
        // This screen has no child selection, so there is no first child and setSelectedChild does
        // nothing.
        return null;
    }

    @Override
    @Nullable
    public ResourceModel getPresentedModel() {
        // Return the resource model of the presented article
        return _article;
    }

    @Override
    public void setSelectedChild(@NonNull Object child)
    {
    }

    @Override
    public TrackContext getTrackContext()
    {
        return _trackContext;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // After the base handling, the new display orientation is passed down so the bottom can
        // switch between a stacked and a side-by-side layout.
        _bottomController.setOrientation(DisplayUtil.getDisplayOrientation(_context));
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        // Everything that onCreate, start and handleEvent use is created here, so this must run
        // before them.
        _urlEventHandler = componentFactory.create(UrlEventHandler.class);

        // /////////////
        // Container
        // /////////////

        // Create components
        _container = componentFactory.create(FrameLayoutUI.class);

        // Create styles
        FrameLayoutStyle frameLayoutStyle = componentFactory.create(FrameLayoutStyle.class);

        // Set style properties
        frameLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Apply styles
        _container.applyStyle(frameLayoutStyle);

        // /////////////
        // Article detail
        // /////////////
        _articleDetailUI = componentFactory.create(FSArticleDetailUI.class);

        // /////////////
        // Top
        // /////////////
        _topController = componentFactory.create(FSArticleIconWithInformationController.class);

        FSArticleDetailTopLayout articleDetailTopLayout = componentFactory.create(FSArticleDetailTopLayout.class);
        // The top layout is applied before the style, and before the top component is handed to
        // the detail UI.
        _topController.applyLayout(articleDetailTopLayout);

        // Create styles
        RelativeLayoutStyle relativeLayoutStyle = componentFactory.create(RelativeLayoutStyle.class);

        // Set style properties
        relativeLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is a fixed 400 passed to the style as it stands, while width follows the parent.
        relativeLayoutStyle.setHeight(400);

        // Apply styles
        _topController.applyStyle(relativeLayoutStyle);

        _articleDetailUI.setTopComponent(_topController.getComponent());

        // /////////////
        // Bottom
        // /////////////
        _bottomController = componentFactory.create(FSArticleDetailBottomController.class);
        // This controller becomes the bottom's event handler, which is how events from the bottom
        // reach handleEvent.
        _bottomController.setEventHandler(this);
        _articleDetailUI.setBottomComponent(_bottomController.getComponent());

        // The detail UI is added before the close button container, so in the FrameLayout the
        // button is drawn on top of it.
        _container.addChild(_articleDetailUI);

        createAndAddCloseButton(componentFactory, _container);
    }

    private void start()
    {
        _topController.setArticle(_article);
        // The article detail is loaded by the same id, and its current model is passed on
        // directly.
        _bottomController.setArticleDetail(ArticleDetail.load(_articleId).getUnsafeModel());
    }

    private void createAndAddCloseButton(@NonNull ComponentFactory componentFactory, @NonNull FrameLayoutUI container)
    {
        // Add close button container
        FrameLayoutUI closeButtonContainer = componentFactory.create(FrameLayoutUI.class);
        container.addChild(closeButtonContainer);

        // Let the container take the system window insets into account
        closeButtonContainer.getRoot().setFitsSystemWindows(true);
        // The parameters are read after addChild, once the container sits in the outer frame, and
        // are cast to FrameLayout.LayoutParams so the margins can be set.
        FrameLayout.LayoutParams closeButtonContainerLP = (FrameLayout.LayoutParams) closeButtonContainer.getRoot().getLayoutParams();

        // Top and left margin of the default spacing
        closeButtonContainerLP.topMargin = closeButtonContainerLP.leftMargin = StyleUtil.dpToPixel(AppTheme.getDefaultSpacing());

        // Create styles
        FSArticleDetailCloseButtonStyle articleDetailCloseButtonStyle = componentFactory.create(FSArticleDetailCloseButtonStyle.class);

        // Create components
        _closeButtonUI = componentFactory.create(ImageUI.class);
        // The button is added before its image and style are set. Clicking it goes back through
        // the navigation controller.
        closeButtonContainer.addChild(_closeButtonUI);

        // Set button icon
        _closeButtonUI.setImageResourceId(R.drawable.close_big);

        // Set click listener
        _closeButtonUI.getRoot().setOnClickListener(v -> getNavigationController().back());

        // Apply styles
        _closeButtonUI.applyStyle(articleDetailCloseButtonStyle);
    }
}
