/*
 * Shows an article's badge inside a parent view group. The controller observes an article, follows
 * the article's badge id to a badge observable, and then observes that badge as well. Each article
 * update replaces the badge subscription. Each badge update or badge failure either repaints the
 * inflated text view or hides the whole parent. Because the two subscriptions are chained, no
 * badge appears until an article has been set.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.Badge;
import com.pelmeria.android.model.shop.article.BadgeObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.resources.FSArticleFields;

public class FSBadgeController implements ArticleObserver, BadgeObserver {

    // MARK: - Members
    private ViewGroup _parent;
    private TextView _badgeView;

    private Article.Observable _articleObservable;
    private Badge.Observable _badgeObservable;

    // MARK: - Init
    public FSBadgeController(Context context, ViewGroup parent) {
        _parent = parent;
        // Inflating with the parent as root attaches the badge layout to the parent, so the badge
        // view is looked up from the parent itself.
        LayoutInflater.from(context).inflate(R.layout.article_badge, _parent);
        _badgeView = (TextView)_parent.findViewById(R.id.badge);
    }

    // MARK: - Getter/Setter
    public void setArticle(Article.Observable articleObservable) {
        // Detaching from the previous article first stops updates of the old article from
        // overwriting the new one; passing null only detaches.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        _articleObservable = articleObservable;

        if (_articleObservable != null) {
            _articleObservable.addObserver(this, true);
        }
    }

    // MARK: - Methods
    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // NOOP
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Both casts require a StandardArticle whose fields are FSArticleFields; any other article
        // type throws ClassCastException.
        Ident32 badgeId = ((FSArticleFields)((StandardArticle)article).getFields()).getBadgeId();

        if (badgeId != null) {
            setBadge(Badge.load(badgeId));
        }else {
            // With no badge id no badge callback will follow, so the old badge is dropped and the
            // parent is hidden right here.
            setBadge(null);
            updateView(null);
        }
    }

    @Override
    public void onBadgeUnavailable(Ident32 badgeId, int state, int error) {
        // A badge that cannot be loaded hides the parent instead of leaving the previous badge
        // visible.
        updateView(null);
    }

    @Override
    public void onBadgeUpdated(Badge badge) {
        updateView(badge);
    }

    // MARK: - private
    private void setBadge(Badge.Observable badgeObservable) {
        if (_badgeObservable != null) {
            _badgeObservable.removeObserver(this);
        }

        _badgeObservable = badgeObservable;

        if (_badgeObservable != null) {
            _badgeObservable.addObserver(this, true);
        }
    }

    private void updateBadge(@NonNull Badge badge) {
        // The background must be a LayerDrawable with a GradientDrawable layer carrying the id
        // badge; only that layer is recolored, and any other layers stay as they are.
        LayerDrawable badgeDrawable = (LayerDrawable)_badgeView.getBackground();
        GradientDrawable background = (GradientDrawable)badgeDrawable.findDrawableByLayerId(R.id.badge);
        background.setColor(badge.getBackgroundColor());
        _badgeView.setText(badge.getName());
        _badgeView.setTextColor(badge.getTextColor());
    }

    /**
     * Toggling the parent rather than the text view collapses the whole badge area of the cell.
     */
    private void updateView(@Nullable Badge badge) {
        if (badge != null) {
            updateBadge(badge);
            _parent.setVisibility(View.VISIBLE);
        } else {
            _parent.setVisibility(View.GONE);
        }
    }
}
