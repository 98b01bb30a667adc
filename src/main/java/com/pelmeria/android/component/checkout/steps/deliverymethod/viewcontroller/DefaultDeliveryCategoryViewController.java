/*
 * Shows the delivery-category step as a single-choice list. Its rows are an optional
 * address-delivery row of type 1, an optional store-pickup row of type 2, then one row per
 * delivery method group from the DeliveryMethodsResponse. The choice is held as a category type
 * plus an optional group. A click sets both, and updateSelection maps them back to a checked row
 * whenever the list is rebuilt or the choice is set from outside. A type of 0 means nothing is
 * chosen yet, and the first row is then checked and adopted.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Product(
        path = "commerce",
        productId = DeliveryCategoryViewController.class
)
public class DefaultDeliveryCategoryViewController extends CheckoutViewControllerBase implements DeliveryCategoryViewController, AdapterView.OnItemClickListener {
    @Nullable
    private DeliveryMethodsResponse _deliveryMethodsResponse;
    @Nullable
    private DeliveryMethodGroup _selectedGroup;
    /**
     * 0 means no choice yet. Rows built here carry type 1 for address delivery and type 2 for
     * store pickup, and group rows take their type from DeliveryMethodGroupListItem.
     */
    private int _selectedType;
    @Nullable
    private ListView _listView;

    public DefaultDeliveryCategoryViewController() {
    }

    public String getTitle() {
        return this.getContext().getString(R.string.delivery_method);
    }

    public void onAppear() {
        super.onAppear();
        this.getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_CATEGORY.getName());
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater) {
        this._listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        // Only one row can be checked at a time.
        this._listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this._listView.setOnItemClickListener(this);
        // The response may have been set before the view existed, so the list is filled now.
        this.updateView();
        return this._listView;
    }

    public void setDeliveryMethodsResponse(@NonNull DeliveryMethodsResponse deliveryMethodsResponse) {
        this._deliveryMethodsResponse = deliveryMethodsResponse;
        // Without a view this stores the response only, and onCreateView renders it later.
        this.updateView();
    }

    public void setSelectedDeliveryMethodGroup(@Nullable DeliveryMethodGroup deliveryMethodGroup) {
        this._selectedGroup = deliveryMethodGroup;
        // Before the view exists the group is only stored, and updateView applies it once the view
        // is created.
        if (this._listView != null) {
            this.updateSelection(this._listView);
        }

    }

    public int getSelectedDeliveryCategoryType() {
        return this._selectedType;
    }

    @Nullable
    public DeliveryMethodGroup getSelectedDeliveryMethodGroup() {
        return this._selectedGroup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this._listView != null) {
            // setupListView adds only DeliveryMethodGroupListItem rows, so the cast holds for
            // every position.
            DeliveryMethodGroupListItem groupListItem = (DeliveryMethodGroupListItem) this._listView.getItemAtPosition(position);
            this._selectedType = groupListItem.getDeliveryCategoryType();
            this._selectedGroup = groupListItem.getDeliveryMethodGroup();
        }
    }

    public void setSelectedDeliveryCategoryType(int deliveryCategoryType) {
        this._selectedType = deliveryCategoryType;
        if (this._listView != null) {
            this.updateSelection(this._listView);
        }

    }

    /**
     * Needs both the view and the response, so setDeliveryMethodsResponse and onCreateView may be
     * called in either order.
     */
    protected final void updateView() {
        if (this._listView != null && this._deliveryMethodsResponse != null) {
            this.setupListView(this._listView, this._deliveryMethodsResponse);
            this.updateSelection(this._listView);
        }

    }

    protected void setupListView(@NonNull ListView lstView, @NonNull DeliveryMethodsResponse response) {
        Context context = this.getContext();
        // The capacity covers every group plus the two fixed rows, one for address delivery and
        // one for pickup.
        List<ListItem> listItems = new ArrayList(response.deliveryMethodGroups.size() + 2);
        if (response.hasAddressDelivery) {
            String title = context.getString(R.string.checkout_shipping_address);
            listItems.add(new DeliveryMethodGroupListItem(context, title, 1));
        }

        if (response.hasStorePickup) {
            String title = context.getString(R.string.checkout_pickup_store);
            listItems.add(new DeliveryMethodGroupListItem(context, title, 2));
        }

        Iterator groupIterator = response.deliveryMethodGroups.iterator();

        while (groupIterator.hasNext()) {
            DeliveryMethodGroup group = (DeliveryMethodGroup) groupIterator.next();
            listItems.add(new DeliveryMethodGroupListItem(context, group));
        }

        lstView.setAdapter(new ListItemAdapter(this.getContext(), listItems));
    }

    protected void updateSelection(@NonNull ListView lstView) {
        // With no prior choice the first row is checked and adopted. For example, a response with
        // hasAddressDelivery set makes type 1 the choice, with its group taken from that row.
        if (this._selectedType == 0 && lstView.getCount() > 0) {
            lstView.setItemChecked(0, true);
            DeliveryMethodGroupListItem groupListItem = (DeliveryMethodGroupListItem) lstView.getItemAtPosition(0);
            this._selectedType = groupListItem.getDeliveryCategoryType();
            this._selectedGroup = groupListItem.getDeliveryMethodGroup();
        } else {
            for (int i = 0; i < lstView.getCount(); ++i) {
                Object item = lstView.getItemAtPosition(i);
                if (item instanceof DeliveryMethodGroupListItem) {
                    DeliveryMethodGroupListItem groupListItem = (DeliveryMethodGroupListItem) item;
                    // The type must match, and so must the group, unless no group is chosen. For
                    // example, type 2 with a null group checks the pickup row. If no row matches,
                    // nothing is checked.
                    if (groupListItem.getDeliveryCategoryType() == this._selectedType && (this._selectedGroup == null || this._selectedGroup.equals(groupListItem.getDeliveryMethodGroup()))) {
                        lstView.setItemChecked(i, true);
                        break;
                    }
                }
            }
        }

    }
}
