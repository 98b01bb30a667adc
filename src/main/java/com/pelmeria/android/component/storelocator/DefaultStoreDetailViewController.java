/*
 * Shows the details of one store in a vertical list. onCreate reads the store id from the intent
 * and, when one is present, loads the store and observes it. Each store update rebuilds the whole
 * model list: an image or plain section header, the address, a directions action that opens the
 * map, then the store's cell groups. assemble must run before onCreate and onCreateView, since it
 * creates the list UI and the cell-group transformer they use. Tracking always uses the
 * store-detail category with the account context.
 */
package com.pelmeria.android.component.storelocator;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemModel;
import com.pelmeria.android.component.storelocator.item.address.StoreDetailAddressItemModel;
import com.pelmeria.android.component.storelocator.item.image.StoreImageItemModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.events.OpenMapEvent;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreObserver;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.page.ActionIcon;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = StoreDetailViewController.class)
public class DefaultStoreDetailViewController extends ViewControllerBase implements StoreDetailViewController,
		ComponentAssembly, StoreObserver {

	/**
	 * Sentinel used as the default when the intent has no store id. With it, no store is loaded
	 * and the list stays empty.
	 */
	public static final Ident UNKNOWN_STORE_ID = new Ident32(-1);
	private VerticalListUI _ui;
	private Store.Observable _storeObservable;
	private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;

	@Override
	public void assemble(@NonNull ComponentFactory componentFactory,
						 @NonNull AssemblyContext assemblyContext) {
		_ui = componentFactory.create(VerticalListUI.class);
		// Events from list cells arrive in this controller's handleEvent.
		_ui.setEventHandler(this);
		_cellGroupsItemModelsTransformer = componentFactory.create(CellGroupsItemModelsTransformer.class);
		// The transformer is given the same fixed tracking values that this controller uses.
		_cellGroupsItemModelsTransformer.setTrackingInfo(getTrackCategory(), getTrackContext());
	}

	@Override
	public void onCreate() {
		loadStore();
	}

	@Override
	public void onStoreUpdated(Store store) {
		// The full model list is rebuilt and replaced on every update, so no incremental changes
		// are tracked.
		List<ItemModel> itemModels = createModels(store);
		_ui.setModels(itemModels);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		setTitle(R.string.store_details);
		return _ui.getRoot();
	}

	@Override
	public void onAppear(ViewControllerTransition viewControllerTransition) {
		super.onAppear(viewControllerTransition);
		// Each appearance is tracked, not only the first one.
		getApp().getTracker().trackAppView(getTrackCategory(),
				getTrackContext());
	}

	@Override
	public boolean handleEvent(Event event) {
		// Track action events are stamped with this screen's category and context, then passed on
		// to the base class.
		if (event instanceof TrackActionEvent) {
			TrackActionEvent trackActionEvent = (TrackActionEvent) event;
			trackActionEvent.setTrackCategory(getTrackCategory());
			trackActionEvent.setTrackContext(getTrackContext());
		} else if (event instanceof ItemClickEvent) {
			// Item clicks are consumed here and do not reach the base class.
			return true;
		}

		return super.handleEvent(event);
	}

	/**
	 * Protected so a subclass can change the top of the list. The order is image or section
	 * header, then address, then directions.
	 */
	protected void addHeaderItemModels(Store store, List<ItemModel> itemModels) {
		// Stores with an image id show the image. Stores without one get an empty section header
		// in its place.
		if (store.getImageId() != null) {
			itemModels.add(new StoreImageItemModel(store.getImageId()));
		}
		else {
			itemModels.add(new SectionHeaderModel());
		}

		itemModels.add(new StoreDetailAddressItemModel(store));

		// Tapping the directions cell raises an OpenMapEvent carrying the store's formatted
		// address.
		ActionCellItemModel mapActionItemModel = new ActionCellItemModel(
				createMapEvent(store));
		mapActionItemModel.icon = ActionIcon.MAP;
		mapActionItemModel.title = getContext().getString(R.string.directions);
		mapActionItemModel.clickable = true;

		itemModels.add(mapActionItemModel);
	}

	@NonNull
	private List<ItemModel> createModels(Store store) {
		List<ItemModel> itemModels = new ArrayList<>();

		addHeaderItemModels(store, itemModels);

		// Cell groups are appended after the header items, in the order the transformer returns
		// them.
		itemModels.addAll(_cellGroupsItemModelsTransformer.create(store.getCellGroups()));

		return itemModels;
	}

	@NonNull
	private Event createMapEvent(@NonNull Store store) {
		String addressString = createAddressString(store.getPostalAddress());
		Event openMapEvent = new OpenMapEvent(addressString);

		return openMapEvent;
	}

	/**
	 * Example: street "Main St", number "5", zip "123", town "Town" gives "Main St 5\n 123 Town".
	 * A null street is treated as empty.
	 */
	@NonNull
	private String createAddressString(PostalAddress postalAddress) {
		String addressString;
		// When both street and number are null, the address line is empty and only the city line
		// is returned.
		String addressLine = postalAddress.getStreet() != null ? postalAddress.getStreet() : "";
		String streetNumber = postalAddress.getStreetNumber();
		if (streetNumber != null) {
			if (!addressLine.isEmpty()) {
				addressLine += " ";
			}
			addressLine += streetNumber;
		}

		// Zip and town are joined with one space, whatever their values.
		String cityLine = postalAddress.getZip() + " "
				+ postalAddress.getTown();

		if (!addressLine.isEmpty())
			if (!cityLine.isEmpty()) {
				addressString = addressLine + "\n " + cityLine;
			} else {
				addressString = addressLine;
			}
		else {
			addressString = cityLine;
		}
		return addressString;
	}

	private void loadStore() {
		// The extra is read as a Serializable and cast to Ident32, with UNKNOWN_STORE_ID as the
		// fallback when it is missing.
		Ident32 storeId = (Ident32) IntentUtil.getSerializableExtra(getIntent(), "storeId", UNKNOWN_STORE_ID);
		if (!storeId.equals(UNKNOWN_STORE_ID)) {
			// The observable is kept in a field for as long as this controller lives.
			_storeObservable = Store.load(storeId);
			_storeObservable.addObserver(this, true);
		}
	}

	@NonNull
	private TrackCategory getTrackCategory() {
		return DefaultTrackCategory.StoreDetail;
	}


	@NonNull
	private TrackContext getTrackContext() {
		return DefaultTrackContext.Account;
	}
}
