/*
 * Builds and refreshes a panel that summarises a quantity pick. The panel has a top row with the
 * picked count and its unit name, a white divider, and a bottom row with the converted total
 * quantity and the total price. assemble builds the views and registers for price-visibility
 * reports. setQuantityPickerModel subscribes to an FSQuantityPickerModel, and that model's change
 * callback copies the price, article, base unit and unit id, then derives the unit name and
 * conversion factor before relabelling. The picked count times the conversion factor drives both
 * the total quantity label and the price total.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.picker.header.pricesummary.QuantityPickerPriceSummaryController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.divider.DividerStyle;
import com.pelmeria.android.ui.divider.DividerUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.foodservice.component.common.positionedit.ArticleUnitUtil;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.foodservice.model.shop.price.ArticleUnitPrice;
import com.pelmeria.foodservice.model.shop.price.component.FSQuantityPickerModel;
import com.pelmeria.foodservice.resources.FSArticleFields;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/******************************************************************************
 *
 *
 * Classes to display Quantities & Prices
 *
 *******************************************************************************/
@SuppressWarnings("UnusedDeclaration")
@Product(path = "commerce/foodservice", productId = QuantityPickerPriceSummaryController.class)
public class FSQuantityPickerPriceSummaryController
        implements QuantityPickerPriceSummaryController, QuantityPickerModelListener, ComponentAssembly, PriceVisibilityListener
{

    private FSQuantityPickerModel _quantityPickerModel;

    private LinearLayoutUI _layoutUI;

    /**
     * Raw count from the picker; it is 0 until setQuantity is called.
     */
    private int _quantity;
    private TextUI _quantityUI;
    private TextUI _baseUnitUI;
    private TextUI _totalQuantityUI;
    private TextUI _totalPriceUI;

    private Price _price;
    private Article _article;
    /**
     * Appended after the converted total quantity when it is not empty.
     */
    private String _baseUnit;  // The base unit weight (optional) for this specific article
    private String _baseUnitName;  // The name of the base package (ex: x3, box, roll, perket)

    /**
     * Multiplies the count into base units. It stays 0, so totals read as zero, until updateUnits
     * finds a matching available unit.
     */
    private float _conversionFactor;
    /**
     * Read from the position's fields on each model change and used both to pick the unit and to
     * pick the unit-specific price.
     */
    private Ident32 _unitId;
    /**
     * True when either gross or net prices may be shown; it only toggles the price text's
     * visibility.
     */
    private boolean _isPriceVisible;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _layoutUI = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(-1.f);
        style.setHeight(0.f);
        style.setWeight(1.f);
        final float padding = 12;
        style.setPaddingLeft(padding);
        style.setPaddingTop(padding);
        style.setPaddingRight(padding);
        style.setPaddingBottom(padding);
        // Bottom gravity pushes the rows to the lower edge of the panel.
        style.setGravity(Gravity.BOTTOM);
        _layoutUI.applyStyle(style);
        // The call order sets the vertical order: count row, divider, then totals row. The
        // listener registration below comes last because its immediate report runs updatePrice,
        // which writes to _totalPriceUI.
        assembleQuantityRow(factory);
        assembleDivider(factory);
        assembleTotalRow(factory);
        // The second argument is passed as true, so the current visibility is reported at once.
        App.getInstance().getCurrentUser().addPriceVisibilityListener(this, true);
    }

    @NonNull
    @Override
    public ComponentUI getPriceSummary()
    {
        return _layoutUI;
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel quantityPickerModel)
    {
        // Models of any other type are ignored and leave the shown values unchanged.
        if (quantityPickerModel instanceof FSQuantityPickerModel)
        {
            FSQuantityPickerModel model = (FSQuantityPickerModel) quantityPickerModel;
            _quantityPickerModel = model;
            _price = model.getPrice();
            _article = model.getArticle();
            _baseUnit = model.getBaseUnit();
            // Assumes the position's fields are FSPositionFields; any other type throws
            // ClassCastException.
            _unitId = ((FSPositionFields) model.getPosition().getFields()).getUnitId();
            // Units must be resolved first, because the label and price both read
            // _conversionFactor and _baseUnitName.
            updateUnits();
            updateQuantityLabel();
            updatePrice();
        }
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible)
    {
        _isPriceVisible = grossVisible || netVisible;
        updatePrice();
    }

    @Override
    public void setQuantity(int quantity)
    {
        // An unchanged quantity skips both redraws.
        if (_quantity != quantity)
        {
            _quantity = quantity;
            updateQuantityLabel();
            updatePrice();
        }
    }

    @Override
    public void setQuantityPickerModel(@NonNull QuantityPickerModel model)
    {
        if (model instanceof FSQuantityPickerModel)
        {
            _quantityPickerModel = (FSQuantityPickerModel) model;
            // Only subscribes. The fields are filled when the model reports a change through
            // onQuantityPickerModelChanged.
            _quantityPickerModel.addQuantityPickerModelListener(this);
        }
    }

    private void assembleQuantityRow(@NonNull ComponentFactory factory)
    {
        LinearLayoutUI row = createQuantityRow(factory);
        addElementWithBottomMargin(_layoutUI, row, 10);
    }

    @NonNull
    private LinearLayoutUI createQuantityRow(@NonNull ComponentFactory factory)
    {
        LinearLayoutUI row = factory.create(LinearLayoutUI.class);
        _quantityUI = createQuantityUI(factory);
        _baseUnitUI = createBaseUnitUI(factory);
        row.addElement(_quantityUI);
        row.addElement(_baseUnitUI);
        // SET LAYOUT PARAM
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setWidth(-1.f);
        row.applyStyle(style);
        return row;
    }

    /**
     * The element is added first so its root holds linear-layout params whose bottom margin can be
     * set. The margin is given in dp and converted to pixels.
     */
    private void addElementWithBottomMargin(@NonNull LinearLayoutUI layout,
                                            ComponentUI element, int margin)
    {
        layout.addElement(element);
        ((LinearLayout.LayoutParams)element.getRoot().getLayoutParams())
                .setMargins(0, 0, 0, StyleUtil.dpToPixel(margin));
    }

    @NonNull
    private TextUI createBaseUnitUI(@NonNull ComponentFactory factory)
    {
        TextUI ui = factory.create(TextUI.class);
        TextStyle style = factory.create(TextStyle.class);
        style.setTextColor(Color.WHITE);
        style.setTextSize(20);
        style.setLayoutGravity(Gravity.BOTTOM);
        ui.applyStyle(style);
        addShadowLayer(ui);
        return ui;
    }

    @NonNull
    private TextUI createQuantityUI(@NonNull ComponentFactory factory)
    {
        TextUI ui = factory.create(TextUI.class);
        TextStyle style = factory.create(TextStyle.class);
        style.setTextColor(Color.WHITE);
        // The right padding of 15 keeps the count apart from the unit name that follows in the
        // same row.
        style.setPaddingRight(5 * 3);
        style.setTextSize(24);
        style.setGravity(Gravity.BOTTOM);
        ui.applyStyle(style);
        addShadowLayer(ui);
        return ui;
    }

    private void assembleTotalRow(@NonNull ComponentFactory factory)
    {
        LinearLayoutUI row = createTotalRow(factory);
        addElementWithBottomMargin(_layoutUI, row, 10);
    }

    private void assembleDivider(@NonNull ComponentFactory factory)
    {
        DividerUI divider = factory.create(DividerUI.class);
        addElementWithBottomMargin(_layoutUI, divider, 5);
        DividerStyle style = factory.create(DividerStyle.class);
        style.setDividerColor(Color.WHITE);
        divider.applyStyle(style);
    }

    @NonNull
    private LinearLayoutUI createTotalRow(@NonNull ComponentFactory factory)
    {
        LinearLayoutUI row = factory.create(LinearLayoutUI.class);
        _totalQuantityUI = factory.create(TextUI.class);
        _totalPriceUI = factory.create(TextUI.class);
        row.addElement(_totalQuantityUI);
        row.addElement(_totalPriceUI);
        // SET LAYOUT PARAM
        LinearLayoutStyle rowStyle = factory.create(LinearLayoutStyle.class);
        rowStyle.setWidth(-1.f);
        row.applyStyle(rowStyle);
        // TOTAL QUANTITY
        TextStyle style = factory.create(TextStyle.class);
        // Zero width with weight 1 lets the total quantity take the leftover width of the row,
        // pushing the price to the far end.
        style.setWidth(0.f);
        style.setWeight(1.f);
        style.setTextColor(Color.WHITE);
        style.setTextSize(24);
        style.setLayoutGravity(Gravity.BOTTOM);
        _totalQuantityUI.applyStyle(style);
        addShadowLayer(_totalQuantityUI);
        // TOTAL PRICE
        style = factory.create(TextStyle.class);
        style.setTextColor(Color.WHITE);
        style.setFontFamily("sans-serif-medium");
        style.setTextSize(28);
        _totalPriceUI.applyStyle(style);
        addShadowLayer(_totalPriceUI);
        return row;
    }

    private void addShadowLayer(@NonNull TextView view)
    {
        // Gray shadow with radius 1, shifted 1 to the right and 0.5 down.
        view.setShadowLayer(1.f, 1.f, 0.5f, Color.GRAY);
    }

    private void addShadowLayer(@NonNull TextUI ui)
    {
        // Assumes the TextUI root is a TextView.
        addShadowLayer((TextView) ui.getRoot());
    }

    /**
     * Picks one of three texts: the on-request string, the formatted total, or the placeholder
     * when there is no price or it is unavailable. Example: a count of 3 with factor 2.5 asks for
     * the total of 7.5 base units. The visibility is applied after the text in every case, so a
     * hidden price still gets its text.
     */
    private void updatePrice()
    {
        Price price = getArticleUnitPrice();
        if (price != null && price.isAvailable())
        {
            if (price instanceof OnRequestPrice)
            {
                _totalPriceUI.setText(R.string.price_on_request);
            }
            else
            {
                PriceValue priceValue = price.getTotalValue(_quantity * _conversionFactor);
                _totalPriceUI.setText(priceValue.getFormattedValueWithCurrency());
            }
        }
        else
        {
            _totalPriceUI.setText(R.string.resource_unavailable_placeholder);
        }
        _totalPriceUI.setVisibility(_isPriceVisible ? View.VISIBLE : View.GONE);
    }

    @Nullable
    private Price getArticleUnitPrice()
    {
        // Returns _price as it is unless it is an available ArticleUnitPrice. In that case the
        // price for _unitId replaces it, and that lookup may yield null.
        Price price = _price;
        if (price != null && price.isAvailable())
        {
            if (price instanceof ArticleUnitPrice)
            {
                price = ((ArticleUnitPrice)price).getPriceForArticleUnitId(_unitId);
            }
        }
        return price;
    }

    private void updateQuantityLabel()
    {
        // Example: a count of 4 with factor 0.5 formats 2.0, then adds a space and the base unit
        // if one is set.
        String quantityText = ArticleUnitUtil.formatBaseUnitQuantity(_quantity * _conversionFactor);
        if (!TextUtils.isEmpty(_baseUnit))
        {
            quantityText += " " + _baseUnit;
        }
        // The count row shows the raw count and unit name, while the totals row shows the
        // converted amount.
        _quantityUI.setText(String.valueOf(_quantity));
        _baseUnitUI.setText(_baseUnitName);
        _totalQuantityUI.setText(quantityText);
    }

    private void updateUnits()
    {
        // For articles that are not StandardArticle, the unit name and factor keep their previous
        // values.
        if (_article instanceof StandardArticle)
        {
            FSArticleFields fields = (FSArticleFields) ((StandardArticle)_article).getFields();
            // The first available unit whose id equals _unitId wins. Null entries are skipped, and
            // if none match, the earlier name and factor remain.
            for (ArticleUnit articleUnit : ArticleUnit.load(fields.getArticleUnits()))
            {
                boolean isAvailable = articleUnit != null && articleUnit.isAvailable();
                if (isAvailable && articleUnit.getId().equals(_unitId))
                {
                    _baseUnitName = articleUnit.getName();
                    _conversionFactor = articleUnit.getConversionFactor();
                    break;
                }
            }
        }
    }
}
