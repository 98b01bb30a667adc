/*
 * Shows a position's quantity, the article's base unit and the total price in an inflated summary
 * view, fed by three observed sources: article, price and quantity. init must run first, either
 * directly or through the Context constructor, because every setter and callback writes to the
 * views it looks up. Each callback stores its value and then redraws all fields through
 * updateOverviewText, so the display combines the latest values received. The price row is hidden
 * when the current user sees neither gross nor net prices.
 */
package com.pelmeria.android.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionQuantityPriceController.class)
public class DefaultPositionQuantityPriceController implements PriceObserver, ArticleObserver, PriceVisibilityListener, PositionQuantityPriceController, QuantityObserver {

    private TextView _quantityView;
    private TextView _totalPriceView;
    private TextView _unitView;
    private ViewGroup _view;
    /**
     * The last quantity reported by the observed Quantity. It starts at 0, so until the first
     * update the total is computed for 0 units.
     */
    private int _quantityValue;
    private Price.Observable _priceObservable;
    private Price _price;
    private String _baseUnit;
    private Article.Observable _articleObservable;
    private Quantity _quantity;

    /**
     * This constructor leaves the views unset, so init must be called before anything else.
     */
    public DefaultPositionQuantityPriceController() {
    }

    public DefaultPositionQuantityPriceController(Context context) {
        init(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public void init(Context context) {
        ViewGroup inflater = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.position_dialog_price, null);
        _view = inflater;
        _quantityView = (TextView) inflater.findViewById(R.id.quantity);
        _unitView = (TextView) inflater.findViewById(R.id.unit);
        _totalPriceView = (TextView) inflater.findViewById(R.id.total_price);
        App app = App.getInstance();
        app.getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @Override
    public ViewGroup getView() {
        return _view;
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        _baseUnit = article.getBaseUnit();
        updateOverviewText();
    }

    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // Only the price text changes; quantity and unit keep their last values.
        _totalPriceView.setText(R.string.resource_unavailable_placeholder);
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateOverviewText();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        if (grossVisible || netVisible)
            _totalPriceView.setVisibility(View.VISIBLE);
        else
            _totalPriceView.setVisibility(View.GONE);
    }

    @Override
    public void onQuantityUpdated(Quantity model, int quantity) {
        _quantityValue = quantity;
        updateOverviewText();
    }

    @Override
    public void setArticle(Article.Observable observable) {
        if (_articleObservable != null)
            _articleObservable.removeObserver(this);
        // reset clears the three texts before the new article is observed, so nothing from the
        // previous article stays on screen; the stored price and quantity fields are kept.
        reset();
        _articleObservable = observable;
        _articleObservable.addObserver(this, true);
    }

    @Override
    public void setPrice(Price.Observable observable) {
        if (_priceObservable != null)
            _priceObservable.removeObserver(this);
        reset();
        // The loading placeholder stays until onPriceUpdated or onPriceUnavailable delivers a
        // result for the new price.
        _totalPriceView.setText(R.string.resource_loading_placeholder);
        _priceObservable = observable;
        _priceObservable.addObserver(this, true);
    }

    @Override
    public void setQuantity(Quantity quantity) {
        // Unlike setArticle and setPrice, this setter does not clear the views.
        if (_quantity != null)
            _quantity.removeObserver(this);
        this._quantity = quantity;
        quantity.addObserver(this, true);
    }

    protected void updateOverviewText() {
        _unitView.setText(_baseUnit);
        // Without a price the total text keeps its earlier value or placeholder. Example: for
        // quantity 3 it shows getTotalValue(3), formatted with its currency.
        if (_price != null) {
            _totalPriceView.setText(_price.getTotalValue(_quantityValue).getFormattedValueWithCurrency());
        }
        _quantityView.setText(String.valueOf(_quantityValue));
    }

    /**
     * Only the texts are cleared; _price, _baseUnit and _quantityValue keep their values and
     * reappear on the next redraw.
     */
    private void reset() {
        _quantityView.setText(null);
        _unitView.setText(null);
        _totalPriceView.setText(null);
    }
}
