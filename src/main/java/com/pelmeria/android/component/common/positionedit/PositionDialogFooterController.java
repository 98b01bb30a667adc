package com.pelmeria.android.component.common.positionedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.StringUtil;

/**
 * Controller class for the footer view of the position edit dialog.
 * The fields in the footer summarize the price of the article.
 */
public class PositionDialogFooterController implements OnQuantityChangedListener, PriceObserver, ArticleObserver, PriceVisibilityListener {

    //---------------------------------------------------------------------------------------------
    // MEMBERS
    //---------------------------------------------------------------------------------------------

    /** Observed article. */
    private Article.Observable _article;

    /** Observed Price. */
    private Price.Observable _priceObservable;

    /** Unit, for example "pcs".*/
    private String _baseUnit;

    /** Price. */
    private Price _price;

    /** Quantity. */
    private int _quantity;

    /** Controller for the field that displays the base unit price of the article.*/
    private LabelValueItemController _baseUnitPriceController;

    /** Controller for the field that displays the quantity input by the user. */
    private LabelValueItemController _quantityController;

    /** Controller for the field that displays the calculated total price. */
    private LabelValueItemController _totalPriceController;

    /** Context passed to the constructor. */
    private Context _context;

    /** Prepared view ready to be placed in the position dialog layout. */
    private ViewGroup _view;

    //---------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------------------------------------------------------

    /**
     * @param context Activity context
     */
    @SuppressLint("InflateParams")
    public PositionDialogFooterController(Context context) {
        _context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflated without a parent because the caller places the view in the dialog layout; this
        // is why the lint warning is suppressed.
        _view = (ViewGroup)layoutInflater.inflate(R.layout.position_dialog_footer, null);

        // Base unit price
        _baseUnitPriceController = new LabelValueItemController(context,
            (ViewGroup) _view.findViewById(R.id.base_unit_price));
        _baseUnitPriceController.setLabelView(R.string.price_title);

        // Quantity
        _quantityController = new LabelValueItemController(context,
            (ViewGroup) _view.findViewById(R.id.quantity));
        _quantityController.setLabelView(R.string.quantity);

        // Total price
        _totalPriceController = new LabelValueItemController(context,
                (ViewGroup) _view.findViewById(R.id.total_price));
        _totalPriceController.setLabelView(R.string.total);
        _totalPriceController.setTypeface(Typeface.BOLD);

        // Observe user prices visibility
        App app = App.getInstance();
        // Hidden until the visibility listener says otherwise; passing true presumably reports the
        // current state right away.
        _view.setVisibility(View.GONE);
        app.getCurrentUser().addPriceVisibilityListener(this, true);
    }

    //---------------------------------------------------------------------------------------------
    // CALLBACKS
    //---------------------------------------------------------------------------------------------

    /**
     * @see ArticleObserver
     */
    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    /**
     * @see ArticleObserver
     */
    @Override
    public void onArticleUpdated(Article article) {
        _baseUnit = article.getBaseUnit();
        // A new article replaces the observed price, which resets the fields and subscribes to the
        // article's price.
        setPrice(article.loadPrice());
    }

    /**
     * @see PriceObserver
     */
    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateOverviewText();
    }

    /**
     * @see PriceObserver
     */
    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
    }

    /**
     * @see PriceVisibilityListener
     */
    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        // The footer stays visible while the gross or the net price is visible.
        if (grossVisible || netVisible) {
            _view.setVisibility(View.VISIBLE);
        } else {
            _view.setVisibility(View.GONE);
        }
    }

    /**
     * @see OnQuantityChangedListener
     */
    @Override
    public void onQuantityChanged(int quantity) {
        _quantity = quantity;
        updateOverviewText();
    }

    //---------------------------------------------------------------------------------------------
    // PUBLIC API
    //---------------------------------------------------------------------------------------------

    /**
     * Provide the prepared view ready to be placed in the position dialog layout.
     * @return the view
     */
    public ViewGroup getView() {
        return _view;
    }

    /**
     * Set the article that provides data for this footer.
     * @param observable Article observable
     */
    public void setArticle(Article.Observable observable) {
        // Unsubscribes from the previous article first, so an old article cannot overwrite the new
        // article's values.
        if (_article != null) {
            _article.removeObserver(this);
        }
        reset();
        _article = observable;
        // Passing true presumably sends the current article state right away, which fills the base
        // unit and the price.
        _article.addObserver(this, true);
    }

    /**
     * Set the price that provides data for this footer.
     * @param observable Price observable
     */
    public void setPrice(Price.Observable observable) {
        // Unsubscribes from the previous price observable before subscribing to the new one.
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }
        reset();
        _priceObservable = observable;
        _priceObservable.addObserver(this, true);
    }

    //---------------------------------------------------------------------------------------------
    // UPDATE
    //---------------------------------------------------------------------------------------------

    protected void updateOverviewText() {
        // Base price
        if (_baseUnit != null) {
            // Turns the label into the base-unit variant, for example a price per "pcs".
            _baseUnitPriceController.setLabelView(R.string.base_unit_price, _baseUnit);
        }

        // Until a price arrives only the quantity field is filled.
        if (_price != null) {
            int quantity = _quantity;
            Price price = _price;

            // Single and total price
            _baseUnitPriceController.setValueView(price.getSingleValue(quantity).getFormattedValueWithCurrency());
            _totalPriceController.setValueView(price.getTotalValue(quantity).getFormattedValueWithCurrency());
        }

        // Quantity
        String quantityText = StringUtil.joinNonEmpty(" ", String.valueOf(_quantity), _baseUnit);
        _quantityController.setValueView(quantityText);
    }

    //---------------------------------------------------------------------------------------------
    // INTERNALS
    //---------------------------------------------------------------------------------------------

    private void reset() {
        // Clears the shown values so old numbers never stay next to a new article or price.
        _baseUnitPriceController.reset();
        _quantityController.reset();
        _totalPriceController.reset();
    }
}
