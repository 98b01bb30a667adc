/*
 * Builds and fills a vertical header block with two label-value rows, the order date and the order
 * total, each hidden until its data arrives. assemble must run first, because it creates the
 * layout and both rows that getComponentUI, setOrder and setOrderDetail use. setOrder picks a
 * date-only or a date-and-time format and then shows the date row. setOrderDetail shows the total
 * row only when the detail carries a total. Each setter touches only its own row, so either may be
 * called alone or in either order.
 */
package com.pelmeria.foodservice.component.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Date;

@Product(path = "commerce/foodservice", productId = FSOrderDetailHeaderController.class)
public class FSDefaultOrderDetailHeaderController implements FSOrderDetailHeaderController, ComponentAssembly {

    /**
     * The layout and its two rows are created in assemble and stay null until it runs.
     */
    private LinearLayoutUI _layoutUI;
    private SimpleKeyValueUI _orderDate;
    private SimpleKeyValueUI _totalUI;

    /**
     * Supplied by the component factory and passed to DateUtil when setOrder formats the date.
     */
    @Inject
    private Context _context;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        _layoutUI = factory.create(LinearLayoutUI.class);
        _layoutUI.applyStyle(createLayoutStyle(factory));

        // One style instance is built and applied to both rows, so they share the same text
        // settings.
        SimpleKeyValueStyle keyValueStyle = createKeyValueStyle(factory);

        _orderDate = factory.create(SimpleKeyValueUI.class);
        _orderDate.setKey(R.string.order_date);
        _layoutUI.addElement(_orderDate);
        _orderDate.applyStyle(keyValueStyle);
        // The date row stays hidden until setOrder supplies a date, and the total row below waits
        // for setOrderDetail in the same way.
        _orderDate.setVisibility(View.GONE);

        _totalUI = factory.create(SimpleKeyValueUI.class);
        _totalUI.setKey(R.string.total);
        _layoutUI.addElement(_totalUI);
        _totalUI.applyStyle(keyValueStyle);
        _totalUI.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ComponentUI getComponentUI() {
        return _layoutUI;
    }

    @Override
    public void setOrder(@NonNull Order order) {
        DateTime orderDateTime = order.getOrderDate();
        Date orderDate = orderDateTime.toDate();

        String s;
        // A DateTime that reports a zero time shows only the date; any other time is formatted
        // with both date and time.
        if (orderDateTime.isTimeZero()) {
            s = DateUtil.formatDate(_context, orderDate);
        } else {
            s = DateUtil.formatDateAndTime(_context, orderDate);
        }

        _orderDate.setValue(s);
        _orderDate.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrderDetail(@NonNull OrderDetail orderDetail) {
        Price total = orderDetail.getTotal();
        // With a null total the row is left untouched. It stays hidden if no total was set before,
        // or keeps showing an earlier total.
        if (total != null) {
            _totalUI.setValue(total.getValue().getFormattedValueWithCurrency());
            _totalUI.setVisibility(View.VISIBLE);
        }
    }

    private SimpleKeyValueStyle createKeyValueStyle(ComponentFactory factory) {
        SimpleKeyValueStyle style = factory.create(SimpleKeyValueStyle.class);
        style.getKeyStyle().setTextSize(18);
        style.getKeyStyle().setFontFamily("sans-serif");
        style.getValueStyle().setTextSize(18);
        style.getValueStyle().setFontFamily("sans-serif");
        return style;
    }

    private LinearLayoutStyle createLayoutStyle(ComponentFactory factory) {
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setBackgroundResourceId(R.color.catalog_background);
        style.setPadding(new Padding(13, 15, 24, 15));
        style.setOrientation(LinearLayout.VERTICAL);
        // Full width, height fitted to the two rows.
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return style;
    }
}
