/*
 * Shows an article's icon in a table cell and, when the article's detail lists images, a magnifier
 * that opens them on click. setArticle swaps the observed article. onArticleUpdated puts up the
 * placeholder, asks the article for its detail with this controller as the observer, and starts
 * loading the icon. onArticleDetailUpdated stores the detail and sets the magnifier's visibility.
 * onClick later reads that stored detail and either shows a toast or emits an open-images event
 * followed by a tracking event, while icon bitmaps arrive through onIconUpdated.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Liest die Image IDs des Produkts aus.
 * Falls Images vorhanden sind, wird ein Symbol mit einer Lupe angezeigt.
 */
public class ArticleDetailIconController implements ArticleObserver, IconObserver, View.OnClickListener, ArticleDetailObserver, EventSource {

    protected Context _context;
    protected App _app;
    protected ImageView _iconView;
    protected View _imageMagnifier;
    protected EventHandler _eventHandler;

    protected View _view;

    protected Article.Observable _articleObservable;
    protected Icon.Observable _iconObservable;
    /**
     * Null until onArticleDetailUpdated runs for the current article; onClick treats null as the
     * detail not being available.
     */
    protected ArticleDetail _articleDetail;

    /**
     * Copied from the observable in setArticle and attached to the tracking event in onClick.
     */
    private Ident32 _articleId;

    public ArticleDetailIconController(Context context, ViewGroup tableViewCell, EventHandler eventHandler) {
        _context = context;
        // LayoutInflater.inflate with a non-null root attaches the layout to that root and returns
        // the root, so _view is the cell itself and the whole cell gets the click listener below.
        _view = LayoutInflater.from(context).inflate(R.layout.article_detail_icon, tableViewCell);
        _iconView = (ImageView) _view.findViewById(R.id.icon);
        _imageMagnifier = _view.findViewById(R.id.magnifier);
        _eventHandler = eventHandler;

        _view.setOnClickListener(this);
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {
        _articleDetail = articleDetail;
        // For example, a detail with three image ids shows the magnifier, and one with none hides
        // it without reserving space (GONE).
        int visibility = _articleDetail.getImageIds().length > 0 ? View.VISIBLE : View.GONE;
        _imageMagnifier.setVisibility(visibility);
    }

    @Override
    public void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        // The placeholder goes up first, and this also hides the magnifier, so the previous
        // article's picture and magnifier are not left showing until the new icon and detail
        // arrive.
        setIconPlaceholder();
        Ident32 iconId = article.getIconId();
        // The detail is requested on every article update; the magnifier only reappears once
        // onArticleDetailUpdated reports at least one image id.
        article.loadArticleDetail(this);
        if (iconId != null) {
            loadIcon(article.getIconId());
        }
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {

    }

    @Override
    public void onClick(View v) {
        // A null detail means no detail has arrived for the current article, and the user is told
        // this as a network problem.
        if (_articleDetail == null) {
            final Context context = getContext();
            Toast.makeText(context, context.getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
        } else {
            Ident32[] imageIds = _articleDetail.getImageIds();
            // With an empty image list the click does nothing.
            if (imageIds.length > 0) {
                // The open-images event is handled before the tracking event, and the tracking
                // event carries the id saved in setArticle.
                final OpenImagesEvent event = new OpenImagesEvent(imageIds, 2);
                _eventHandler.handleEvent(event);

                TrackActionEvent trackActionEvent = new TrackActionEvent(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail, DefaultTrackAction.OpenArticleImage);
                trackActionEvent.setArticleId(_articleId);
                _eventHandler.handleEvent(trackActionEvent);
            }
        }
    }

    @Override
    public void onIconUpdated(Icon icon) {
        _iconView.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error) {

    }

    public View getView() {
        return _view;
    }

    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }
        // reset drops the icon observer and clears the bitmap. _articleDetail is cleared too, so a
        // click before the new detail arrives only shows the network toast.
        reset();
        _articleDetail = null;
        _articleObservable = articleObservable;
        if (_articleObservable != null) {
            _articleId = articleObservable.getArticleId();
            _articleObservable.addObserver(this, true);
        }
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    protected Context getContext() {
        return _context;
    }

    protected void loadIcon(Ident32 iconId) {
        // The observable is kept so that reset can unregister from it when the article changes.
        _iconObservable = Icon.load(iconId, getIconSize());
        _iconObservable.addObserver(this, true);

    }

    protected void reset() {
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }
        _iconView.setImageBitmap(null);
    }

    protected void setIconPlaceholder() {
        _iconView.setImageResource(R.drawable.placeholder);
        _imageMagnifier.setVisibility(View.GONE);
    }


    private ImageSize getIconSize() {
        final Resources resources = _context.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 72.6 becomes 72.
        int width = (int) resources.getDimension(R.dimen.articleDetailIconWidth);
        int height = (int) resources.getDimension(R.dimen.articleDetailIconHeight);
        return new ImageSize(width, height);
    }
}
