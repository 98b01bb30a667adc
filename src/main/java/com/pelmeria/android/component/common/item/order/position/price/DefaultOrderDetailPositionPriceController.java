/*
 * Shows a position's price as key/value lines: an optional subtotal, one line per price detail,
 * and the total. Each swapper callback calls updateView, which clears the container and rebuilds
 * it from the position the swapper currently holds. The subtotal is the total minus every detail
 * price, so the lines add up. assemble must run before any other method, because it creates the
 * container, the reusable total and subtotal lines, and the styles.
 */
package com.pelmeria.android.component.common.item.order.position.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.item.total.TotalItemStyle;
import com.pelmeria.android.component.common.item.total.TotalModelEntry;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.price.DefaultPriceValue;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(
        path = "commerce",
        productId = OrderDetailPositionPriceController.class
)
public class DefaultOrderDetailPositionPriceController implements OrderDetailPositionPriceController, ComponentAssembly, PositionObserver {

    @Inject
    private ComponentFactory _factory;

    @NonNull
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<Position, PositionObserver>(this);

    /**
     * After a rebuild its children run in this order: the subtotal, the detail lines, then the
     * total.
     */
    private LinearLayoutUI _container;

    /* total price */
    private SimpleKeyValueUI _totalUi;

    /* subtotal price */
    private SimpleKeyValueUI _subtotalUi;

    /**
     * Supplies the subtotal's title style and the rebate and surcharge styles for the detail
     * lines.
     */
    private TotalItemStyle _totalItemStyle;

    @Override
    @NonNull
    public ComponentUI getComponent() {
        return _container;
    }

    @Override
    public void setPosition(@Nullable Position position) {
        _positionSwapper.swapAndNotify(position);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _container = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        _container.applyStyle(linearLayoutStyle);

        /* total price */
        _totalUi = componentFactory.create(SimpleKeyValueUI.class);
        // The total and subtotal lines keep the same objects across rebuilds; only their values
        // change.
        _totalUi.setKey(R.string.total);

        /* subtotal price */
        _subtotalUi = componentFactory.create(SimpleKeyValueUI.class);
        _subtotalUi.setKey(R.string.subtotal);

        _totalItemStyle = componentFactory.create(TotalItemStyle.class);
        // The subtotal uses the title style, while the total gets its own sans-serif style with
        // top padding.
        _subtotalUi.applyStyle(_totalItemStyle.getTitleStyle());

        SimpleKeyValueStyle simpleKeyValueStyle = componentFactory.create(SimpleKeyValueStyle.class);
        simpleKeyValueStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
        simpleKeyValueStyle.getKeyStyle().setFontFamily("sans-serif");
        simpleKeyValueStyle.getValueStyle().setFontFamily("sans-serif");

        _totalUi.applyStyle(simpleKeyValueStyle);
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        // Being unavailable and being updated lead to the same rebuild from the swapper's current
        // position.
        updateView();
    }

    @Override
    public void onPositionUpdated(Position position) {
        updateView();
    }

    @Nullable
    public Position getPosition() {
        return _positionSwapper.get();
    }

    /**
     * Clearing first lets the reused lines be added again without piling up. With no position the
     * container stays empty.
     */
    protected void updateView() {
        _container.removeAllElements();
        Position position = getPosition();
        if (position == null) {
            return;
        }

        Price price = position.getInlinePrice();
        // Nothing is shown unless the position has an inline price.
        if (price != null) {
            /* the total value is loaded from the position, the details from the inline price */
            setPrice(position.loadPrice().getUnsafeModel().getValue(), price.getPriceDetails());
        }
    }

    /**
     * Details are added first so that the total always ends up as the last line.
     */
    protected void setPrice(@NonNull PriceValue totalValue, @NonNull List<PriceDetail> priceDetails) {
        updatePriceDetails(totalValue, priceDetails);
        updateTotalPrice(totalValue);
    }

    private void updatePriceDetails(@NonNull PriceValue priceValue, @NonNull List<PriceDetail> priceDetails) {
        // With no details there is no subtotal line, and only the total is shown.
        if(priceDetails.isEmpty()) {
            return;
        }

        // The subtotal line is added before the detail lines, but its value is set only after the
        // loop has subtracted every detail.
        _container.addElement(_subtotalUi);
        long subtotal = priceValue.getRawValue();

        for (PriceDetail priceDetail : priceDetails) {
            Long priceRawValue = priceDetail.getPrice();

            /* subtotal is the total minus every detail price */
            if (priceRawValue != null) {
                // Example: a total of 1000 with details of 200 and -50 gives a subtotal of 1000 -
                // 200 + 50 = 850.
                subtotal -= priceRawValue;
            }

            String priceDetailName = priceDetail.getText();
            // A detail with neither a price nor a text gets no line; a detail with only one of
            // them still gets a line.
            if (priceRawValue == null && priceDetailName == null) {
                continue;
            }

            createLine(createEntry(priceRawValue, priceDetailName));
        }

        PriceValue subtotalPriceValue = new DefaultPriceValue(subtotal);
        _subtotalUi.setValue(subtotalPriceValue.getFormattedValueWithCurrency());
    }

    @NonNull
    private TotalModelEntry createEntry(@Nullable Long priceRawValue, @Nullable String priceDetailName) {
        String priceWithCurrency = null;
        boolean isRebate = false;

        if (priceRawValue != null) {
            PriceValue pricePriceValue = new DefaultPriceValue(priceRawValue);
            // Only a negative price counts as a rebate. A zero price, a positive price or a
            // missing price is styled as a surcharge.
            isRebate = pricePriceValue.getRawValue() < 0;

            priceWithCurrency = pricePriceValue.getFormattedValueWithCurrency();
        }

        return new TotalModelEntry(priceDetailName, priceWithCurrency, isRebate);
    }

    private void updateTotalPrice(@NonNull PriceValue totalValue) {
        // The total line is re-added at the end and shows the position's loaded total, not the
        // subtotal.
        _container.addElement(_totalUi);
        _totalUi.setValue(totalValue.getFormattedValueWithCurrency());
    }
    
    private void createLine(final TotalModelEntry model) {
        SimpleKeyValueUI ui = _factory.create(SimpleKeyValueUI.class);
        _container.addElement(ui);
        ui.setKey(model.label);
        ui.setValue(model.price);

        // The rebate style marks discounts; every other detail line gets the surcharge style.
        if(model.isRebate) {
            ui.applyStyle(_totalItemStyle.getRebateStyle());
        } else {
            ui.applyStyle(_totalItemStyle.getSurchargeStyle());
        }
    }
}
