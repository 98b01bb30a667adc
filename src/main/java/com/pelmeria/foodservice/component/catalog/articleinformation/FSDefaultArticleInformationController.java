/*
 * Fills an inflated article information layout from one article: name, description, badge,
 * favourite flag, delivery information and an article button fed the price, price-per-unit,
 * quantity and icon views. assemble creates the name and description controllers, and attachView
 * creates everything else. So setArticle, setPosition and setShowOrderedQuantityText need
 * attachView to have run first. Track info, click strategy, basket flag and long-click listener
 * are stored, then applied whenever the views exist. The current user's price visibility decides
 * where the icon and quantity frame are placed.
 */
package com.pelmeria.foodservice.component.catalog.articleinformation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.AddToBasketDialogStrategy;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.component.catalog.article.description.FSArticleDescriptionController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.article.ArticleDeliveryInformationController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.article.FSArticleNameController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.articlebutton.FSArticleButton;
import com.pelmeria.foodservice.component.catalog.tableviewcells.badge.FSBadgeController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.favorite.ArticleFavoriteFlagController;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = FSArticleInformationController.class, path = "commerce/foodservice")
public class FSDefaultArticleInformationController
        implements FSArticleInformationController, ComponentAssembly, PriceVisibilityListener {

    @Inject
    private Context _context;

    /**
     * The article currently shown. setArticleObservable compares it by identity to skip repeated
     * updates.
     */
    private Article.Observable _articleObservable;

    /**
     * Applied to the article button. If none has been set by the time attachView runs, an
     * AddToBasketDialogStrategy is used.
     */
    private ArticleButtonClickStrategy _articleButtonClickStrategy;

    /**
     * Kept so that a click strategy set later still receives the tracking info. Both stay null
     * until setTrackInfo is called.
     */
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    private ViewGroup _quantityFrame;

    private View _view;
    private ImageView _iconView;

    private FSArticleNameController _nameController;

    private ArticleDeliveryInformationController _deliveryInformationController;

    private FSArticleButton _articleButton;

    @Nullable
    private View.OnLongClickListener _listener;

    private FSArticleDescriptionController _descriptionController;

    private ArticleFavoriteFlagController _favoriteFlagController;

    private FSBadgeController _badgeController;

    /**
     * Read when attachView creates the article button; later changes are forwarded to that button.
     */
    private boolean _isBasketCell;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _descriptionController = factory.create(FSArticleDescriptionController.class);
        _nameController = factory.create(FSArticleNameController.class);
        _isBasketCell = false;
    }

    @Override
    public void setArticle(@NonNull Article article) {
        setArticleObservable(article.getObservable());
    }

    @Override
    public void setTrackInfo(final TrackCategory category, final TrackContext context) {
        _trackCategory = category;
        _trackContext = context;

        // Without a strategy the values are only stored; setArticleButtonClickStrategy or
        // attachView passes them on later.
        if (_articleButtonClickStrategy != null) {
            _articleButtonClickStrategy.setTrackInfo(_trackCategory, _trackContext);
        }
    }

    @Override
    public void setPosition(@NonNull Position position) {
        // Only a StandardArticlePosition carries an article and delivery information. Any other
        // position reaches only the article button, and the article shown stays unchanged.
        if (position instanceof StandardArticlePosition) {
            final StandardArticlePosition standardArticlePosition = (StandardArticlePosition) position;
            setArticleObservable(standardArticlePosition.getArticleObservable());

            _deliveryInformationController.setPosition(position);
        }

        _articleButton.setPosition(position);
    }

    @Override
    public void setShowOrderedQuantityText(final boolean showQuantityText) {
        _deliveryInformationController.setShowQuantityText(showQuantityText);
    }

    @Override
    public void setArticleButtonClickStrategy(@NonNull ArticleButtonClickStrategy strategy) {
        _articleButtonClickStrategy = strategy;
        // The current track info, which may still be null, is pushed onto the new strategy
        // straight away.
        _articleButtonClickStrategy.setTrackInfo(_trackCategory, _trackContext);

        // Before attachView there is no button yet; attachView then applies the stored strategy.
        if (_articleButton != null) {
            _articleButton.setClickStrategy(strategy);
        }
    }

    @Override
    public void attachView(@NonNull ViewGroup viewGroup) {
        // Because attachToRoot is true, inflate returns viewGroup itself rather than the inflated
        // root. So _view, the findViewById lookups and the long-click listener all refer to the
        // host group.
        _view = LayoutInflater.from(_context).inflate(R.layout.article_information, viewGroup, true);

        _iconView = _view.findViewById(R.id.icon);

        _quantityFrame = _view.findViewById(R.id.quantity_frame);
        ViewGroup priceFrame = _view.findViewById(R.id.price_frame);
        ViewGroup pricePerUnitFrame = _view.findViewById(R.id.price_per_unit_frame);
        ViewGroup favoriteFrame = _view.findViewById(R.id.favorite_frame);
        ViewGroup badgeFrame = _view.findViewById(R.id.badge_frame);
        TextView nameTextView = _view.findViewById(R.id.name);
        TextView descriptionTextView = _view.findViewById(R.id.description);
        TextView deliveryInformation = _view.findViewById(R.id.delivery_information);

        _nameController.setView(nameTextView);
        _favoriteFlagController = new ArticleFavoriteFlagController(_context, favoriteFrame);
        _badgeController = new FSBadgeController(_context, badgeFrame);
        _descriptionController.setTextView(descriptionTextView);
        _deliveryInformationController = new ArticleDeliveryInformationController(deliveryInformation);
        // The button is created with the current basket flag.
        _articleButton = new FSArticleButton(_context, pricePerUnitFrame, priceFrame, _quantityFrame, _iconView,
                _isBasketCell);

        if (_articleButtonClickStrategy == null) {
            _articleButtonClickStrategy = new AddToBasketDialogStrategy();
            _articleButtonClickStrategy.setTrackInfo(_trackCategory, _trackContext);
        }
        _articleButton.setClickStrategy(_articleButtonClickStrategy);

        if (_listener != null) {
            _view.setOnLongClickListener(_listener);
        }

        // Registering with the current user routes price visibility changes to
        // onPriceVisibilityChanged, which needs _iconView and _quantityFrame from the lookups
        // above.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @Override
    public void setIsBasketCell(final boolean isBasketCell) {
        _isBasketCell = isBasketCell;

        if (_articleButton != null) {
            _articleButton.setIsBasketCell(isBasketCell);
        }
    }

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener listener) {
        _listener = listener;

        if (_view != null) {
            _view.setOnLongClickListener(listener);
        }
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // -1 and 0 are ConstraintLayout's UNSET and PARENT_ID. With any price visible, the icon
        // and quantity frame sit below top_of_icon_price_quantity. With no price visible, they
        // align to the parent's top.
        int bottomAnchor = -1;
        int topAnchor = 0;
        if (grossVisible || netVisible) {
            bottomAnchor = R.id.top_of_icon_price_quantity;
            topAnchor = -1;
        }
        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) _iconView.getLayoutParams();
        iconLayoutParams.topToTop = topAnchor;
        iconLayoutParams.topToBottom = bottomAnchor;
        ConstraintLayout.LayoutParams quantityLayoutParams = (ConstraintLayout.LayoutParams) _quantityFrame.getLayoutParams();
        quantityLayoutParams.topToTop = topAnchor;
        quantityLayoutParams.topToBottom = bottomAnchor;
    }

    private void setArticleObservable(Article.Observable articleObservable) {
        if (articleObservable == _articleObservable) {
            // Avoids re-executing the same code for the same article.
            return;
        }

        _articleObservable = articleObservable;

        _badgeController.setArticle(_articleObservable);
        _nameController.setArticle(_articleObservable);
        _descriptionController.setArticle(_articleObservable);
        _deliveryInformationController.setArticle(_articleObservable);
        _articleButton.setArticle(_articleObservable);
        // The favourite flag receives only the article id, not the observable.
        _favoriteFlagController.setArticleId(articleObservable.getArticleId());
    }
}
