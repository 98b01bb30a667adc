/*
 * Shows a position's quantity, unit name, quantity in the base unit and total price in a layout
 * that init inflates. It observes the article, price, quantity, position, the position's selected
 * article unit and the user's price visibility. The update callbacks refresh through updateView,
 * which draws nothing until the article, price, quantity and an available selected unit are all
 * present. Each setter unregisters from the object it replaces before registering with the new
 * one, and setArticle and setPrice also blank the text views. The views exist only after init, so
 * the no-argument constructor must be followed by init(Context) before any setter or callback.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionQuantityPriceController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnitObserver;
import com.pelmeria.foodservice.component.model.user.position.FSStandardArticlePosition;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.price.FSStandardArticlePositionPrice;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.StringUtil;

public class FSPositionQuantityPriceController implements PriceObserver,
    ArticleObserver,
    PriceVisibilityListener,
    PositionQuantityPriceController,
    QuantityObserver,
    PositionObserver,
    ArticleUnitObserver {

    private static final String LOG_TAG = "IFXShop";
    private static final boolean LOG_DEBUG = false;
    private Context _context;
    private ViewGroup _view;
    private TextView _quantityView;
    private TextView _unitView;
    private TextView _totalPriceView;
    private TextView _quantityWithBaseUnitView;
    /**
     * The unit currently observed. Only onPositionUpdated replaces it, and it moves this
     * controller's observer registration to the new unit at the same time.
     */
    private ArticleUnit _selectedArticleUnit;
    private Position _position;

    private Article _article;
    private Price _price;
    private Quantity _quantity;
    /**
     * The last value delivered by onQuantityUpdated, starting at 0. updateView shows and prices
     * this number, while _quantity only has to be non-null.
     */
    private int _quantityValue;

    /**
     * These are kept so that setArticle and setPrice can unregister from the previous source
     * before subscribing to a new one.
     */
    private Article.Observable _articleObservable;
    private Price.Observable _priceObservable;

    /**
     * This leaves every view field null, so init(Context) must run before any setter or callback
     * touches the views.
     */
    public FSPositionQuantityPriceController() {

    }

    /**
     * init inflates the layout with a null parent, which is what the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    public FSPositionQuantityPriceController(Context context) {
        init(context);
    }

    @Override
    public ViewGroup getView() {
        return _view;
    }

    @Override
    public void init(Context context) {
        _context = context;
        _view = (ViewGroup)LayoutInflater.from(_context).inflate(R.layout.foodservice_position_dialog_price, null);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);
        _unitView = (TextView) _view.findViewById(R.id.unit);
        _totalPriceView = (TextView) _view.findViewById(R.id.total_price);
        _quantityWithBaseUnitView = (TextView) _view.findViewById(R.id.quantity_with_base_unit);

        // From here on, onPriceVisibilityChanged decides whether the total price view is shown.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @Override
    public void onArticleUnitUpdated(ArticleUnit articleUnit) {
        updateView();
    }

    @Override
    public void onArticleUnitUnavailable(int articleUnitId, int state, int error) {

    }


    @Override
    public void onArticleUpdated(Article article) {
        // The article is stored first so that the null check in onPositionUpdated passes and the
        // selected unit can be resolved from the stored position.
        _article = article;
        onPositionUpdated(_position);
        updateView();
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    @Override
    public void onPositionUpdated(Position position) {
        // Nothing happens until an article has arrived and the position is an
        // FSStandardArticlePosition; a later onArticleUpdated re-reads the selected unit.
        if (_article != null && _position instanceof FSStandardArticlePosition) {
            ArticleUnit articleUnit = ((FSStandardArticlePosition)_position).getSelectedArticleUnit();
            // Units are compared by reference, so the same instance is never registered twice.
            // Swapping the registration keeps notifications coming only from the current unit.
            if (articleUnit != _selectedArticleUnit) {
                if (_selectedArticleUnit != null) {
                    _selectedArticleUnit.removeObserver(this);
                }
                _selectedArticleUnit = articleUnit;
                if (_selectedArticleUnit != null) {
                    _selectedArticleUnit.addObserver(this, true);
                }
            }
            updateView();
        }

    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {

    }

    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // The placeholder stays until a later onPriceUpdated lets updateView write a real total.
        _totalPriceView.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // The total stays visible while the gross or the net price is visible.
        if (grossVisible || netVisible) {
            _totalPriceView.setVisibility(View.VISIBLE);
        } else {
            _totalPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuantityUpdated(Quantity quantity, int newQuantity) {
        _quantityValue = newQuantity;
        updateView();
    }

    @Override
    public void setArticle(Article.Observable article) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = article;
        // A null article throws here, after the views have already been blanked.
        _articleObservable.addObserver(this, true);

    }

    @Override
    public void setPrice(Price.Observable price) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        reset();

        _priceObservable = price;
        _priceObservable.addObserver(this, true);
    }

    @Override
    public void setQuantity(Quantity quantity) {

        // Unlike setArticle and setPrice, this does not blank the views. A null quantity throws on
        // addObserver.
        if (_quantity != null) {
            _quantity.removeObserver(this);
        }
        _quantity = quantity;
        _quantity.addObserver(this, true);
    }
    /**
     * Null is accepted and only drops the old registration. onPositionUpdated then does nothing,
     * because the instanceof check fails.
     */
    public void setPosition(Position position) {
        if (_position != null) {
            _position.removeObserver(this);
        }
        _position = position;
        if (_position != null) {
            _position.addObserver(this, true);
        }
    }

    /**
     * Blanks the quantity, unit and total views. The base-unit line keeps its text until
     * updateView writes it again.
     */
    private void reset() {
        _quantityView.setText(null);
        _unitView.setText(null);
        _totalPriceView.setText(null);
    }

    private void updateView() {
        // On an early return the views keep whatever they last showed, for example empty text
        // after reset.
        if (_article == null || _price == null || _quantity == null || _selectedArticleUnit == null
                || (!_selectedArticleUnit.isAvailable())) {
            return;
        }
        _quantityView.setText(String.valueOf(_quantityValue));
        _unitView.setText(_selectedArticleUnit.getName());
        float conversionFactor = _selectedArticleUnit.getConversionFactor();
        // The quantity is converted to the base unit. For example, 3 units with a factor of 0.5f
        // give 1.5f, which is formatted and then joined with a space to the article's base unit.
        String formattedQuantity = ArticleUnitUtil.formatBaseUnitQuantity(_quantityValue * conversionFactor);
        String quantityWithBaseUnit = StringUtil.joinNonEmpty(" ", formattedQuantity, _article.getBaseUnit());
        _quantityWithBaseUnitView.setText(quantityWithBaseUnit);

        // Only FSStandardArticlePositionPrice prices are rendered. An on-request base price shows
        // a fixed string instead of a computed total, and any other price type goes to debugFail
        // and leaves the total text unchanged.
        if (_price instanceof FSStandardArticlePositionPrice) {
            if (((FSStandardArticlePositionPrice) _price).getBasePrice() instanceof OnRequestPrice) {
                _totalPriceView.setText(R.string.price_on_request);
            } else {
                PriceValue totalPrice = _price.getTotalValue(_quantityValue);
                _totalPriceView.setText(totalPrice.getFormattedValueWithCurrency());
            }
        } else {
            IfxAssert.debugFail("Unsupported price: " + _price);
        }
    }

}
