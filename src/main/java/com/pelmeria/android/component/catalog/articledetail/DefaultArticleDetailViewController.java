/*
 * Shows one article as a vertical list: header rows built from the Article, followed by detail
 * rows produced by the ArticleDetailTransformer. The factory calls assemble to create the list,
 * the transformer and the menu controller. onCreate then reads the article id from the intent,
 * loads both models and registers this object as an observer of the article, the detail, and the
 * user's price visibility and role. Detail callbacks feed the transformer, whose dirty view model
 * calls back onViewModelChanged. That callback, article updates and user changes rebuild the
 * header rows and push header plus detail rows to the list.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.item.image.IconResourceModelProvider;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailModel;
import com.pelmeria.android.component.catalog.articledetail.item.availability.AvailabilityModel;
import com.pelmeria.android.component.catalog.articledetail.item.image.ArticleDetailImageModel;
import com.pelmeria.android.component.catalog.articledetail.item.price.PriceModel;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.catalog.export.ArticleExportDialog;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.ExportButtonClickedEvent;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ViewModel;
import com.pelmeria.utils.ui.ViewModelListener;

import java.util.LinkedList;
import java.util.List;

@Product(productId = ArticleDetailViewController.class, path = "commerce")
public class DefaultArticleDetailViewController extends ViewControllerBase implements ArticleDetailViewController,
        ComponentAssembly, ArticleObserver, ArticleDetailObserver, PriceVisibilityListener, RoleObserver, ViewModelListener {

    @Inject private ComponentFactory _factory;

    private ArticleDetailTransformer _articleDetailTransformer;
    private VerticalListUI _container;

    private Ident32 _articleId;
    private User _user;
    private Article _article;
    private ArticleDetail _articleDetail;

    private TrackContext _trackContext;
    private TrackCategory _trackCategory;

    /**
     * Header rows rebuilt by updateArticle; updateView always places them before the detail rows.
     */
    protected final List<ItemModel> _articleModels = new LinkedList<ItemModel>();
    @NonNull
    protected final ArticleDetailViewModel _articleDetailViewModel = new ArticleDetailViewModel();
    private ArticleDetailMenuController _menuController;

    public DefaultArticleDetailViewController() {
    }

    @Override
    public void onCreate() {
        Intent intent = getIntent();
        // The check is only a debug assertion; without the extra the id is null, and the loads
        // below receive null.
        IfxAssert.debugAssertTrue(intent.hasExtra(EXTRA_ARTICLE_ID), "Article id not set");
        _articleId = (Ident32) intent.getSerializableExtra(EXTRA_ARTICLE_ID);
        // A missing track context falls back to Assortment, while the category is always
        // ArticleDetail.
        _trackContext = IntentUtil.getSerializableExtra(intent, ArticleDetailViewController.EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
        _trackCategory = DefaultTrackCategory.ArticleDetail;
        _user = getApp().getCurrentUser();
        _article = Article.load(_articleId).getUnsafeModel();
        _articleDetail = ArticleDetail.load(_articleId).getUnsafeModel();

        // start uses _user, _article and _articleDetail, so it must run after they are loaded.
        start();
    }

    @Override
    public boolean handleEvent(Event event) {
        // Item clicks and export clicks count as handled here even when nothing is forwarded; any
        // other event goes up to super.
        boolean handled = true;
        if (event instanceof ItemClickEvent) {
            ItemClickEvent itemClickEvent = (ItemClickEvent) event;
            ItemModel model = itemClickEvent.getModel();

            Event modelEvent = null;
            if (model instanceof AvailabilityModel) {
                Ident32 articleId = ((AvailabilityModel) model).article.getArticleId();
                modelEvent = new OpenAvailabilityEvent(articleId, itemClickEvent.getSourceView());
            } else if (model instanceof ArticleDetailImageModel && _articleDetail.isAvailable()) {
                modelEvent = new OpenImagesEvent(_articleDetail.getImageIds());

                // This tracking event goes straight to super rather than through this method, so
                // it keeps the screen's own category and the context taken from the intent.
                TrackActionEvent trackEvent = new TrackActionEvent(getTrackCategory(), getTrackContext(), DefaultTrackAction.OpenArticleImage);
                trackEvent.setArticleId(_articleId);
                super.handleEvent(trackEvent);
            }
            if (modelEvent != null) {
                // Forwarded trackable events are tagged with the ArticleDetail context, whatever
                // context the screen was opened from.
                if (modelEvent instanceof TrackableEvent) {
                    ((TrackableEvent) modelEvent).setTrackContext(DefaultTrackContext.ArticleDetail);
                }
                super.handleEvent(modelEvent);
            }
        } else if (event instanceof ExportButtonClickedEvent) {
            showExportDialog();
        } else {
            handled = false;
            // Tracking events from rows or the menu are relabelled with the ArticleDetail category
            // and context before they are passed upward.
            if (event instanceof TrackActionEvent) {
                TrackActionEvent trackEvent = (TrackActionEvent) event;
                trackEvent.setTrackCategory(DefaultTrackCategory.ArticleDetail);
                trackEvent.setTrackContext(DefaultTrackContext.ArticleDetail);
            }
        }
        // Returns true for handled events, otherwise whatever super reports.
        return handled ? handled : super.handleEvent(event);
    }

    @Nullable
    @Override
    public ResourceModel getPresentedModel() {
        // The presented model is the Article, not the ArticleDetail, even though both are loaded.
        return _article;
    }

    @NonNull
    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @NonNull
    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    @Nullable
    @Override
    public Object getFirstChild() {
        // There are no child controllers, so swipe navigation has no first child and selection is
        // ignored.
        return null;
    }

    @Override
    public void setSelectedChild(@NonNull Object viewController) {
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.article_details);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // A page view is tracked on every appearance, not only on the first one.
        trackAppView();
    }

    @Override
    public Ident32 getArticleId() {
        return _articleId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The menu controller comes from assemble; it receives the article and detail observables
        // only if onCreate has already loaded them.
        configureMenuController(_menuController, getIntent());
        setOptionsMenuController(_menuController);
        return _container.getRoot();
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(VerticalListUI.class);
        VerticalListStyle listStyle = factory.create(VerticalListStyle.class);
        listStyle.setBackgroundColor(Color.WHITE);
        _container.applyStyle(listStyle);
        // Header and detail rows differ in height, so uniform item height is switched off.
        _container.setUniformItemHeight(false);
        if (App.getInstance().isTablet()) {
            _container.setSingleSelection(true);
        }
        // List clicks reach handleEvent through this registration.
        _container.setEventHandler(this);

        _articleDetailTransformer = factory.create(ArticleDetailTransformer.class);

        _menuController = factory.create(ArticleDetailMenuController.class);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // Passing null makes updateArticle return early, so the last header rows stay on screen.
        updateArticle(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateArticle(article);
    }

    @Override
    public void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error) {
        // Both detail callbacks ignore their arguments and re-transform the stored _articleDetail,
        // whose availability or error state selects the rows.
        updateArticleDetail();
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        updateArticleDetail();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateArticle(_article); // price visibility
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // Price and stock visibility decide whether PriceModel and AvailabilityModel are added, so
        // the header is rebuilt.
        updateArticle(_article);
    }

    @Override
    public void onViewModelChanged(@NonNull ViewModel viewModel) {
        // Detail changes reach the list only through this rebuild, and only while the article is
        // available, because updateArticle stops early otherwise; the image row's gallery flags
        // are recomputed here from the new detail.
        updateArticle(_article);
    }

    protected void updateView() {
        // Builds a fresh list each time: header rows first (for example image, article, price),
        // then the cell-group rows.
        List<ItemModel> models = new LinkedList<ItemModel>();
        models.addAll(_articleModels);
        models.addAll(_articleDetailViewModel.getDetailModels());
        setModels(models);
    }

    protected void setModels(List<ItemModel> models) {
        _container.setModels(models);
    }

    protected void trackAppView() {
        getApp().getTracker().trackArticleDetailView(_trackContext, _articleId);
    }

    protected void configureMenuController(@NonNull ArticleDetailMenuController menuController, @Nullable Intent intent) {
        // The event handler is this controller, so menu events pass through handleEvent and are
        // relabelled there.
        menuController.setEventHandler(this);
        menuController.setIntent(intent);
        menuController.setToolbar(getNavigationBar());
        if (_article != null) {
            menuController.setArticle(_article.getObservable());
        }
        if (_articleDetail != null) {
            menuController.setArticleDetail(_articleDetail.getObservable());
        }
    }

    protected void showExportDialog() {
        // Each export click builds a new dialog from the factory, filled with the current article,
        // detail, intent and tracking values.
        ArticleExportDialog dialog = createExportDialog();
        dialog.show();
    }

    @NonNull
    protected ArticleExportDialog createExportDialog() {
        ArticleExportDialog dialog = _factory.create(ArticleExportDialog.class);
        dialog.setEventHandler(this);
        dialog.setArticle(_article);
        dialog.setArticleDetail(_articleDetail);
        dialog.setIntent(getIntent());
        dialog.setTrackContext(getTrackContext());
        dialog.setTrackCategory(getTrackCategory());
        return dialog;
    }

    private void start() {
        _user.addPriceVisibilityListener(this, false);
        _user.addRoleObserver(this, false);
        _articleDetail.addObserver(this, true);
        _article.addObserver(this, true);
        _articleDetailViewModel.setViewModelListener(this);
    }

    private void updateArticle(@Nullable Article article) {
        if (article == null || !article.isAvailable()) {
            return; // if article is not yet available or update article is not available
        }
        // Clearing happens only after the availability check, so an unavailable update never
        // blanks the header.
        _articleModels.clear();

        addArticleHeaderModels(article);
        updateView();
    }

    protected void addArticleHeaderModels(@NonNull Article article) {
        // Only a StandardArticle gets the image and article rows; any available article may still
        // get price and availability rows.
        if (article instanceof StandardArticle) {
            addStandardArticleHeaderModels(article);
        }
        if (_user.isPriceVisible()) {
            _articleModels.add(new PriceModel(article));
        }
        // Locked articles never show availability, even when stock is visible to the user.
        if (_user.isStockVisible() && !article.isLocked()) {
            _articleModels.add(new AvailabilityModel(article));
        }
    }

    protected void addStandardArticleHeaderModels(@NonNull Article article) {
        StandardArticle standardArticle = (StandardArticle) article;

        Ident32 imageId = standardArticle.getPreviewImageId();
        ImageMeta imageMeta = standardArticle.getPreviewImageMeta();

        // Image choice: the preview image with its meta; otherwise the article icon as a fallback;
        // otherwise no image row. The ArticleDetailModel is added in every case.
        if (imageId == null) {
            imageId = article.getIconId();
            if (imageId != null) {
                _articleModels.add(createFallBackDetailImageModel(imageId));
            }
        } else {
            _articleModels.add(createArticleDetailImageModel(imageId, imageMeta));
        }

        _articleModels.add(new ArticleDetailModel(standardArticle, getTrackCategory(), getTrackContext()));
    }

    private void updateArticleDetail() {
        _articleDetailTransformer.transform(_articleDetail, _articleDetailViewModel);
        _articleDetailViewModel.notifyIfDirty();
    }

    private ItemModel createFallBackDetailImageModel(Ident32 articleIconId) {
        ImageSize artIconSize = App.getInstance().
                getImageSizeManager().getArticleIconSize(getContext(), 0);
        return new ArticleDetailImageModel(
                new IconResourceModelProvider(getContext(), articleIconId),
                artIconSize.copyZoomed(2.0f).height);
    }

    private ItemModel createArticleDetailImageModel(@NonNull Ident32 imageId, ImageMeta imageMeta) {
        boolean hasImages = false;
        boolean hasMany = false;
        // Flags stay false until the detail is available; after that, 0 ids gives false/false, 1
        // gives true/false and 3 gives true/true.
        if (_articleDetail != null && _articleDetail.isAvailable()) {
            int imagecont = _articleDetail.getImageIds().length;
            hasImages = imagecont > 0;
            hasMany = imagecont > 1;
        }
        return new ArticleDetailImageModel(
                new ImageResourceModelProvider(getContext(), imageId),
                imageMeta, hasImages, hasMany);
    }

}
