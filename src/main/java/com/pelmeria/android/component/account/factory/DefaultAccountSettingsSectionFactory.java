/*
 * Builds the settings section of the account list for the current user. The component factory
 * calls assemble to obtain a ScannerLoader, and this must happen before create, because the
 * scanner step uses the loader; the Context is injected. createListItems runs four gated steps in
 * a fixed order: price visibility, shop selection, catalog deletion, scanner choice. Each step
 * that passes adds a two-line item with its event through createItem. The section is skipped when
 * none pass.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.App;
import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.event.DeleteAllPaperCatalogsEvent;
import com.pelmeria.android.component.account.event.OpenPriceVisibilitySelectionEvent;
import com.pelmeria.android.component.account.event.OpenScannerSelectionEvent;
import com.pelmeria.android.component.account.event.OpenShopSelectionEvent;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.scanner.ScannerLoader;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountSettingsSectionFactory.class)
public class DefaultAccountSettingsSectionFactory implements AccountSettingsSectionFactory, ComponentAssembly {

	@Inject
	private Context _context;

	/**
	 * Null until assemble runs; createScannerItemModel dereferences it.
	 */
	private ScannerLoader _scannerLoader;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_scannerLoader = factory.create(ScannerLoader.class);
	}

	@Override
	public void create(@NonNull GroupedListBuilder groupedListBuilder) {
		List<ItemModel> items = createListItems();
		groupedListBuilder.addSectionIfNotEmpty(R.string.act_section_settings, items);
	}

	protected List<ItemModel> createListItems() {
		List<ItemModel> items = new ArrayList<ItemModel>();

		App app = App.getInstance();
		User user = app.getCurrentUser();

		createPriceVisibilityItemModel(items, app, user);
		createShopSelectionItemModel(items, app);
		createDeleteCatalogsItemModel(items, user);
		createScannerItemModel(items);

		return items;
	}

	/**
	 * Requires the hidePricesFeatureEnabled flag and either the gross or the net price read
	 * permission. The permissions are checked before the flag. The item's second line shows the
	 * user's current visibility choice.
	 */
	protected void createPriceVisibilityItemModel(@NonNull List<ItemModel> items, @NonNull App app, @NonNull User user) {
		boolean hasAnyAuthorizationToSeeAnyPrice = user.hasPermission(Permission.READ_GROSS_PRICE)
				|| user.hasPermission(Permission.READ_NET_PRICE);

		boolean showHidePrice = app.getConfigBool(R.bool.hidePricesFeatureEnabled) && hasAnyAuthorizationToSeeAnyPrice;
		if (showHidePrice) {
			String priceVisibility = getPriceVisibilityString(user);

			createItem(items, R.string.price_visibility, priceVisibility, R.drawable.act_hide_price, new OpenPriceVisibilitySelectionEvent());
		}
	}

	/**
	 * Shown only when canChangeShop is on and more than one shop configuration is selectable. For
	 * example, two configurations show the item with the selected shop's name as details, while a
	 * single configuration adds nothing.
	 */
	protected void createShopSelectionItemModel(@NonNull List<ItemModel> items, @NonNull App app) {
		if (app.getConfigBool(R.bool.canChangeShop)) {
			ShopSelectionService shopSelectionService = app.getShopSelectionService();

			if (shopSelectionService.getSelectableShopConfigurations().size() > 1) {
				createItem(items, R.string.shop_selection, shopSelectionService.getSelectedShopConfiguration().getName(),
						R.drawable.act_language, new OpenShopSelectionEvent());
			}
		}
	}

	/**
	 * Gated only by the VIEW_CATALOG permission; no config flag is involved.
	 */
	protected void createDeleteCatalogsItemModel(@NonNull List<ItemModel> items, @NonNull User user) {
		boolean canViewPaperCatalogs = user.hasPermission(Permission.VIEW_CATALOG);

		if (canViewPaperCatalogs) {
			createItem(items, R.string.delete_all_large_documents, R.drawable.act_delete, new DeleteAllPaperCatalogsEvent());
		}
	}

	/**
	 * Appears only when the loader reports more than one available scanner type.
	 */
	protected void createScannerItemModel(@NonNull List<ItemModel> items) {
		boolean hasMultipleScanners = _scannerLoader.hasMultipleAvailableScannerTypes();

		if (hasMultipleScanners) {
			createItem(items, R.string.act_barcode_scanner, R.drawable.act_scanner, new OpenScannerSelectionEvent());
		}
	}

	/**
	 * Adds an item with neither details nor an event.
	 */
	protected void createItem(@NonNull List<ItemModel> items, @StringRes int title, @DrawableRes int icon) {
		createItem(items, title, icon, null);
	}

	protected void createItem(@NonNull List<ItemModel> items, @StringRes int title, @DrawableRes int icon, @Nullable Event event) {
		createItem(items, title, null, icon, event);
	}

	/**
	 * Shared end point of the overloads: it resolves the title resource, attaches the event only
	 * when it is non-null, and appends the item to the list.
	 */
	protected void createItem(@NonNull List<ItemModel> items, @StringRes int title, @Nullable String details, @DrawableRes int icon,
			@Nullable Event event) {
		String titleStr = _context.getString(title);

		TwoLinesItemModel model = new TwoLinesItemModel(titleStr, details, icon);
		if (event != null) {
			model.addEvent(event);
		}
		items.add(model);
	}

	/**
	 * Maps the two visibility flags to one label. Both flags give the gross-and-net text, only net
	 * gives the net text, only gross gives the gross text, and neither gives the no-price text.
	 * For example, net true and gross false picks price_visibility_net_price.
	 */
	@NonNull
	protected String getPriceVisibilityString(@NonNull User user) {
		boolean netPriceVisible = user.isNetPriceVisible();
		boolean grossPriceVisible = user.isGrossPriceVisible();

		return netPriceVisible && grossPriceVisible ?
				_context.getString(R.string.price_visibility_gross_and_net_price) :
				netPriceVisible ?
						_context.getString(R.string.price_visibility_net_price) :
						grossPriceVisible ?
								_context.getString(R.string.price_visibility_gross_price) :
								_context.getString(R.string.price_visibility_no_price);
	}

}
