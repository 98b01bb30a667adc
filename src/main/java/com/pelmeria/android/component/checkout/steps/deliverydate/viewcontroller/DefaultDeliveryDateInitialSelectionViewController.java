/*
 * Offers the first delivery-date choice in checkout as a two-row single-choice list, "as soon as
 * possible" or another date. The choice is kept as a DeliveryDateSelectionType that starts at
 * ASAP. setSelectedDeliveryDateSelectionType and onCreateView both go through updateListItems,
 * which rebuilds the adapter and the check mark only once the ListView exists. A tap on a row
 * updates the stored type directly, and getSelectedDeliveryDateSelectionType returns it.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;

@SuppressWarnings("unused")
@Product(path = "commerce", productId = DeliveryDateInitialSelectionViewController.class)
public class DefaultDeliveryDateInitialSelectionViewController extends CheckoutViewControllerBase
        implements DeliveryDateInitialSelectionViewController {

    @Inject
    private Context _context;
    @Nullable
    private ListView _listView;
    @NonNull
    private DeliveryDateSelectionType _selectedDeliveryDateSelectionType = DeliveryDateSelectionType.ASAP;

    @NonNull
    @Override
    public DeliveryDateSelectionType getSelectedDeliveryDateSelectionType() {
        return _selectedDeliveryDateSelectionType;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setTitle(R.string.delivery_date);
    }

    @Override
    public void onAppear() {
        super.onAppear();

        getApp().getTracker()
                .trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout,
                        CheckoutStepName.DELIVERY_DATE.getName());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        _listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
        // Single choice mode makes setItemChecked uncheck the other row.
        _listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        updateListItems();

        return _listView;
    }

    @Override
    public void setSelectedDeliveryDateSelectionType(@NonNull DeliveryDateSelectionType selectionType) {
        _selectedDeliveryDateSelectionType = selectionType;
        updateListItems();
    }

    @SuppressWarnings("unchecked")
    protected void updateListItems() {
        if (_listView != null) {
            // A fresh adapter is built on every call, so repeated setter calls replace the rows
            // rather than add to them.
            ArrayList<ListItem> listItems = new ArrayList<>();
            listItems.add(new CheckableListItem(_context, _context.getString(R.string.delivery_date_asap), true));
            listItems.add(new CheckableListItem(_context, _context.getString(R.string.delivery_date_other), true));

            ListItemAdapter adapter = new ListItemAdapter(_context, listItems);
            _listView.setAdapter(adapter);
            _listView.setOnItemClickListener(createOnItemClickListener());

            // Row order is fixed: index 0 is ASAP and index 1 stands for every other type.
            int selectedIndex = _selectedDeliveryDateSelectionType == DeliveryDateSelectionType.ASAP ? 0 : 1;

            _listView.setItemChecked(selectedIndex, true);
        }
    }

    @NonNull
    private AdapterView.OnItemClickListener createOnItemClickListener() {
        return (parent, view, position, id) -> {
            // Sets the type from the row position alone: 0 gives ASAP and any other position gives
            // CUSTOM. The list is not rebuilt here.
            Object item = parent.getAdapter().getItem(position);

            if (item instanceof ListItem) {
                ((ListItem) item).performClick();
                _selectedDeliveryDateSelectionType = position == 0 ? DeliveryDateSelectionType.ASAP
                        : DeliveryDateSelectionType.CUSTOM;
            }
            else {
                // An item that is not a ListItem leaves the stored type unchanged.
                IfxAssert.debugFail("Not a list item: " + item);
            }
        };
    }
}
