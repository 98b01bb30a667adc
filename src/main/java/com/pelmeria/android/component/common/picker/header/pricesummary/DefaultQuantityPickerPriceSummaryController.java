/*
 * Builds and keeps current a price summary for a quantity picker: a row with quantity, unit and
 * price, then a section that holds price-detail rows between two dividers and a total row.
 * assemble takes the strategy and style from the factory, builds the view tree once, then calls
 * update. setQuantity, setQuantityPickerModel and both PriceObserver callbacks all end in update,
 * which rewrites every text from the current quantity, model and price. The price being watched
 * sits in an ObservableSwapper built with this controller as its observer. _totalPriceValue is
 * shared between steps: updatePrice resets and sets it, then updatePriceDetailSection adds each
 * detail amount before writing the total, so that order must hold.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.NoPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.ui.divider.DividerUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryController.class)
public class DefaultQuantityPickerPriceSummaryController implements QuantityPickerPriceSummaryController,
        ComponentAssembly, PriceObserver
{

    /**
     * Used only to read the loading and unavailable placeholder strings.
     */
    @Inject
    private Context _context;

    /**
     * createView runs inside assemble and builds every view through this field, not through the
     * factory passed to assemble, so injection must be done before assemble.
     */
    @Inject
    private ComponentFactory _factory;

    @NonNull
    private QuantityPickerPriceSummaryStrategy _priceSummaryStrategy;

    @NonNull
    private QuantityPickerPriceSummaryStyle _style;

    @NonNull
    private LinearLayoutUI _container;

    @NonNull
    private LinearLayoutUI _priceDetailsContainer;

    @NonNull
    private SimpleKeyValueUI _total;

    /**
     * Detail rows in the same order as in _priceDetailsContainer: index i sits at container
     * position i + 1, just after the first divider.
     */
    @NonNull
    private final List<SimpleKeyValueUI> _priceDetailUIs = new ArrayList<>();
    @NonNull
    private QuantityPriceOutlineUI _quantityPriceOutlineUI;
    @Nullable
    private QuantityPickerModel _model;
    /**
     * Stays 0 until setQuantity is called; it is shown as text and passed to both the price and
     * the strategy.
     */
    private int _quantity;

    @NonNull
    private final ObservableSwapper<Price, PriceObserver> _priceSwapper = new ObservableSwapper<>(this);

    /**
     * Starts as NoPriceValue so createTotal has a value to format before any price is known.
     */
    @NonNull
    private PriceValue _totalPriceValue = new NoPriceValue();

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _priceSummaryStrategy = factory.create(QuantityPickerPriceSummaryStrategy.class);

        _style = factory.create(QuantityPickerPriceSummaryStyle.class);

        // The views must exist before update, which writes into _quantityPriceOutlineUI,
        // _priceDetailsContainer and _total.
        createView();
        update();
    }

    @NonNull
    @Override
    public ComponentUI getPriceSummary() {
        return _container;
    }

    @Override
    public void setQuantity(int quantity) {
        _quantity = quantity;
        update();
    }

    @Override
    public void setQuantityPickerModel(@NonNull QuantityPickerModel model) {
        _model = model;

        // Replaces the watched price with the new model's price; update then reads it back through
        // _priceSwapper.get().
        _priceSwapper.swapAndNotify(_model.getPrice());

        update();
    }

    /**
     * The id, state and error are ignored; update reads the price's state itself.
     */
    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        update();
    }

    @Override
    public void onPriceUpdated(Price price) {
        update();
    }

    private void createView() {
        _container = _factory.create(LinearLayoutUI.class);
        _container.applyStyle(_style.getContainerStyle());

        _container.addElement(createQuantityPriceOutline());

        _container.addElement(createPriceDetailsContainer());
    }

    private QuantityPriceOutlineUI createQuantityPriceOutline() {
        _quantityPriceOutlineUI = _factory.create(QuantityPriceOutlineUI.class);
        _quantityPriceOutlineUI.applyStyle(_style.getQuantityPriceOutlineStyle());
        return _quantityPriceOutlineUI;
    }

    private LinearLayoutUI createPriceDetailsContainer() {
        _priceDetailsContainer = _factory.create(LinearLayoutUI.class);
        final LinearLayoutStyle style = _factory.create(LinearLayoutStyle.class);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setOrientation(LinearLayout.VERTICAL);
        // Hidden until the strategy returns at least one detail.
        _priceDetailsContainer.setVisibility(View.GONE);
        _priceDetailsContainer.applyStyle(style);

        // These three children are the fixed part that addOrRemovePriceDetailElements subtracts;
        // detail rows are inserted between the two dividers.
        _priceDetailsContainer.addElement(createDivider());
        _priceDetailsContainer.addElement(createDivider());
        _priceDetailsContainer.addElement(createTotal());

        return _priceDetailsContainer;
    }

    private DividerUI createDivider() {
        final DividerUI ui = _factory.create(DividerUI.class);
        ui.applyStyle(_style.getDividerStyle());
        return ui;
    }

    private SimpleKeyValueUI createPriceDetail() {
        final SimpleKeyValueUI ui = _factory.create(SimpleKeyValueUI.class);
        ui.applyStyle(_style.getPriceDetailStyle());
        return ui;
    }

    private SimpleKeyValueUI createTotal() {
        _total = _factory.create(SimpleKeyValueUI.class);

        _total.setKey(R.string.total);

        _total.setValue(_totalPriceValue.getFormattedValueWithCurrency());
        _total.applyStyle(_style.getTotalStyle());
        return _total;
    }


    private void update() {
        // Concatenation turns the int into text, e.g. 3 becomes "3".
        _quantityPriceOutlineUI.setQuantity("" + _quantity);

        // Before a model is set, the unit text is left unchanged.
        if (_model != null) {
            _quantityPriceOutlineUI.setUnit(_model.getBaseUnit());
        }

        // Must run before the detail section, because it resets _totalPriceValue, which the detail
        // step then adds to.
        updatePrice();

        updatePriceDetailSection();
    }

    private void updatePrice() {
        // Reset on every pass so that detail amounts from the previous update are not added a
        // second time.
        _totalPriceValue = new NoPriceValue();

        Price price = _priceSwapper.get();
        // An available price takes precedence over a loading one; a null price falls through to
        // the unavailable placeholder.
        if (price != null && price.isAvailable()) {
            updatePriceAvailable(price);
        } else if (price != null && price.isLoading()) {
            _quantityPriceOutlineUI.setPrice(_context.getString(R.string.resource_loading_placeholder));
        } else { //either there is no price or it is currently unavailable
            _quantityPriceOutlineUI.setPrice(_context.getString(R.string.resource_unavailable_placeholder));
        }
    }

    private void updatePriceAvailable(Price price) {
        // The total for the current quantity as the Price computes it; detail amounts may be added
        // to it afterwards.
        _totalPriceValue = price.getTotalValue(_quantity);
        String formattedValue = _totalPriceValue.getFormattedValueWithCurrency();
        _quantityPriceOutlineUI.setPrice(formattedValue);
    }


    private void updatePriceDetailSection() {

        // _model can still be null here, for example during assemble, so a strategy must accept a
        // null model.
        List<PriceDetail> priceDetails = _priceSummaryStrategy.getPriceDetails(_model, _quantity);

        int count = priceDetails.size();
        // With no details the section is hidden, but existing detail rows are kept, so a later
        // non-empty list reuses them.
        if (count > 0) {
            _priceDetailsContainer.setVisibility(View.VISIBLE);

            addOrRemovePriceDetailElements(priceDetails.size());

            for (int i = 0; i < count; i++) {
                PriceDetail detail = priceDetails.get(i);
                SimpleKeyValueUI ui = _priceDetailUIs.get(i);
                updatePriceDetail(detail, ui);
            }
        } else {
            _priceDetailsContainer.setVisibility(View.GONE);
        }

        // Written even while the section is hidden, so the total is the row price plus every
        // detail that has an amount.
        _total.setValue(_totalPriceValue.getFormattedValueWithCurrency());
    }

    private void addOrRemovePriceDetailElements(int desiredCount) {
        //note: only controlling _priceDetailUIs here because the container also holds
        // the dividers and the total, which are not part of _priceDetailUIs
        int count = _priceDetailsContainer.getChildCount() - 3; //discount the 2 dividers and total kvp.

        for (int i = count; i < desiredCount;  ++i) {
            addPriceDetailElement();
        }

        for (int i = count; i > desiredCount;  --i) {
            removePriceDetailElement();
        }
    }

    private void updatePriceDetail(@NonNull PriceDetail detail, @NonNull SimpleKeyValueUI ui) {

        String keyText = "";
        PriceValue priceValue = new NoPriceValue();

        Long price = detail.getPrice();

        // A detail with no amount shows only its text, shows NoPriceValue's formatting as its
        // value, and leaves the total unchanged.
        if (price != null) {
            // Zero counts as positive. Example: amount -150 with text "X" gives the key "- X" and
            // a value formatted from -150, and the total drops by 150.
            keyText += price >= 0 ? "+ " : "- ";
            priceValue = new DefaultPriceValue(price);
            _totalPriceValue = _totalPriceValue.addValue(priceValue);
        }

        keyText += detail.getText() != null ? detail.getText() : "";

        ui.setKey(keyText);
        ui.setValue(priceValue.getFormattedValueWithCurrency());
    }

    private void addPriceDetailElement() {
        SimpleKeyValueUI ui = createPriceDetail();
        // Inserting at the front of both the container slot and the list keeps list index i at
        // container position i + 1.
        _priceDetailsContainer.addElementAtPosition(ui, 1);
        _priceDetailUIs.add(0, ui);
    }

    private void removePriceDetailElement() {
        // Removes the first detail row from the container and the list together, which keeps that
        // index mapping.
        _priceDetailsContainer.removeElementAtPosition(1);
        _priceDetailUIs.remove(0);
    }

}
