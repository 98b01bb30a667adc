/*
 * Shows the delivery-method step for one delivery method group as a single-choice list of that
 * group's methods, titled with the group's name. The chosen method is held by its id. A click
 * stores the id and enables Next, and updateSelection checks the matching row whenever the list is
 * rebuilt or the id is set from outside, falling back to the first method when no id is set.
 * updateView does nothing until both the view and the group exist, so setDeliveryMethodGroup and
 * onCreateView may be called in either order.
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
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethod;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Product(
        path = "commerce",
        productId = DeliveryGroupViewController.class
)
public class DefaultDeliveryGroupViewController extends CheckoutViewControllerBase implements DeliveryGroupViewController, AdapterView.OnItemClickListener {
    @Nullable
    private DeliveryMethodGroup _deliveryMethodGroup;
    @Nullable
    private Ident _selectedDeliveryMethodId;
    @Nullable
    private ListView _listView;

    public DefaultDeliveryGroupViewController() {
    }

    public void onAppear() {
        super.onAppear();
        this.getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_METHOD.getName());
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater) {
        this._listView = (ListView) inflater.inflate(R.layout.checkout_listview, null);
        this._listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this._listView.setOnItemClickListener(this);
        this.updateView();
        return this._listView;
    }

    public void setDeliveryMethodGroup(@NonNull DeliveryMethodGroup deliveryMethodGroup) {
        this._deliveryMethodGroup = deliveryMethodGroup;
        // The screen title follows the group that is shown.
        this.setTitle(this._deliveryMethodGroup.name);
        this.updateView();
    }

    public void setSelectedDeliveryMethodId(@Nullable Ident selectedDeliveryMethodId) {
        this._selectedDeliveryMethodId = selectedDeliveryMethodId;
        // Before the view exists the id is only stored, and updateSelection runs later through
        // updateView.
        if (this._listView != null) {
            this.updateSelection(this._listView);
        }

    }

    @Nullable
    public Ident getSelectedDeliveryMethodId() {
        return this._selectedDeliveryMethodId;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ValidationUtil.validateNotNull(this._listView, "_listView");
        // setupListView adds only DeliveryMethodListItem rows, so the cast holds.
        DeliveryMethodListItem methodListItem = (DeliveryMethodListItem) this._listView.getItemAtPosition(position);
        this._selectedDeliveryMethodId = methodListItem.getDeliveryMethodId();
        this.enableNextButton();
    }

    protected final void updateView() {
        if (this._listView != null && this._deliveryMethodGroup != null) {
            this.setupListView(this._listView, this._deliveryMethodGroup);
            this.updateSelection(this._listView);
        }

    }

    protected void setupListView(@NonNull ListView lstView, @NonNull DeliveryMethodGroup group) {
        Context context = this.getContext();
        List<ListItem> listItems = new ArrayList(group.deliveryMethods.size() + 2);
        Iterator methodIterator = group.deliveryMethods.iterator();

        while (methodIterator.hasNext()) {
            DeliveryMethod method = (DeliveryMethod) methodIterator.next();
            // Each row keeps the method's id so that clicks and updateSelection can match rows by
            // id.
            listItems.add(new DeliveryMethodListItem(context, method.id, method.name));
        }

        lstView.setAdapter(new ListItemAdapter(this.getContext(), listItems));
    }

    protected void updateSelection(@NonNull ListView lstView) {
        // With no id set, the first method becomes the choice. For example, with methods A and B,
        // A is chosen and checked below.
        if (this._selectedDeliveryMethodId == null && lstView.getCount() > 0) {
            DeliveryMethodListItem methodListItem = (DeliveryMethodListItem) lstView.getItemAtPosition(0);
            this._selectedDeliveryMethodId = methodListItem.getDeliveryMethodId();
        }

        // An id that matches no row leaves the list unchecked and the Next button unchanged.
        if (this._selectedDeliveryMethodId != null) {
            for (int i = 0; i < lstView.getCount(); ++i) {
                DeliveryMethodListItem item = (DeliveryMethodListItem) lstView.getItemAtPosition(i);
                if (this._selectedDeliveryMethodId.equals(item.getDeliveryMethodId())) {
                    lstView.setItemChecked(i, true);
                    this.enableNextButton();
                    return;
                }
            }
        } else {
            // Reached only when the list is empty and no id is set, so there is nothing to pick.
            this.disableNextButton();
        }

    }
}
