/*
 * Shows the delivery options as a single-choice list and tracks the selected option id, enabling
 * Next only while a matching selection exists. The response and the selection may arrive before or
 * after the view is created. The setters store them, and redrawing happens only once both the
 * ListView and the response are present. Taps update the selected id directly, and the step reads
 * it back through getSelectedDeliveryOption.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.CheckableListItem;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.checkout.steps.CheckoutStepName;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOption;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = DeliveryOptionViewController.class)
public class DefaultDeliveryOptionViewController extends CheckoutViewControllerBase implements DeliveryOptionViewController, AdapterView.OnItemClickListener {
    @Nullable
    private ListView _listView;

    @Nullable
    private Ident _selectedDeliveryOptionId;

    @Nullable
    private DeliveryOptionsResponse _deliveryOptionsResponse;

    @Override
    public void onAppear() {
        super.onAppear();

        // Each appearance records an app view for the delivery-option step.
        getApp().getTracker().trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, CheckoutStepName.DELIVERY_OPTION.getName());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        // Inflated with no parent; the list is the controller's whole view.
        _listView = (ListView) layoutInflater.inflate(R.layout.checkout_listview, null);
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(this);

        // Applies a response that arrived before the view was created.
        updateView();

        return _listView;
    }

    @Override
    public void setDeliveryOptionsResponse(@NonNull DeliveryOptionsResponse deliveryOptionsResponse) {
        _deliveryOptionsResponse = deliveryOptionsResponse;
        setTitle(_deliveryOptionsResponse.name);
        updateView();
    }

    @Override
    public void setSelectedDeliveryOption(@Nullable Ident deliveryMethodId) {
        _selectedDeliveryOptionId = deliveryMethodId;

        // Before onCreateView there is no list, so the id is only stored and applied later by
        // updateView.
        if (_listView != null) {
            updateSelection(_listView);
        }
    }

    @Override
    public Ident getSelectedDeliveryOption() {
        return _selectedDeliveryOptionId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ValidationUtil.validateNotNull(_listView, "_listView");

        ListItem listItem = (ListItem) _listView.getItemAtPosition(position);
        // The cast holds because createListItem builds DeliveryOptionListItem rows; in
        // single-choice mode the ListView itself checks the tapped row.
        _selectedDeliveryOptionId = ((DeliveryOptionListItem) listItem).getDeliveryOptionId();
        enableNextButton();
    }

    protected final void updateView() {
        if (_listView == null || _deliveryOptionsResponse == null) {
            return;
        }

        setupListView(_listView, _deliveryOptionsResponse);
        updateSelection(_listView);
    }

    protected void setupListView(@NonNull ListView listView, @NonNull DeliveryOptionsResponse deliveryOptionsResponse) {
        List<ListItem> listItems = new ArrayList<>(deliveryOptionsResponse.deliveryOptions.size());
        for (DeliveryOption deliveryOption : deliveryOptionsResponse.deliveryOptions) {
            listItems.add(createListItem(deliveryOption));
        }

        // A new adapter replaces the previous rows, so this method can run again for a new
        // response.
        listView.setAdapter(new ListItemAdapter(getContext(), listItems));

        updateSelection(listView);
    }

    /**
     * Overridable hook; the casts in onItemClick and updateSelection require it to return a
     * DeliveryOptionListItem.
     */
    protected CheckableListItem createListItem(DeliveryOption deliveryOption) {
        return new DeliveryOptionListItem(getContext(), deliveryOption.id, deliveryOption.date, deliveryOption.name);
    }

    // Defaults to the first option when nothing is selected yet.
    protected void updateSelection(@NonNull ListView listView) {
        // Example: with no selection and three rows, row 0's id becomes the selection and Next is
        // enabled. With zero rows the id stays null and Next is disabled.
        if (_selectedDeliveryOptionId == null && listView.getCount() > 0) {
            _selectedDeliveryOptionId = ((DeliveryOptionListItem) listView.getItemAtPosition(0)).getDeliveryOptionId();
        }

        if (_selectedDeliveryOptionId == null) {
            disableNextButton();
            return;
        }

        // If the id matches no row, nothing is checked and the button state is left as it was.
        for (int i = 0; i < listView.getCount(); i++) {
            DeliveryOptionListItem deliveryOptionListItem = (DeliveryOptionListItem) listView.getItemAtPosition(i);
            if (_selectedDeliveryOptionId.equals(deliveryOptionListItem.getDeliveryOptionId())) {
                listView.setItemChecked(i, true);
                enableNextButton();
                return;
            }
        }
    }
}
