/*
 * Builds the information section of the account list from an About definition. For each of five
 * information ids that is present, it adds a two-line item with a fixed icon and title. That
 * item's event opens InformationViewController for the id. The section is added only when at least
 * one item results, so a null About, or one with no ids, adds nothing. Titles and intents use the
 * injected context, so it must be set before create runs.
 */
package com.pelmeria.android.component.account.factory;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.component.account.item.TwoLinesItemModel;
import com.pelmeria.android.component.info.InformationViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.IntentEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = AccountAboutTransformer.class)
public class DefaultAccountAboutTransformer implements AccountAboutTransformer {

	@Inject
	private Context _context;

	@Override
	public void create(@NonNull GroupedListBuilder groupedListBuilder, @Nullable About about) {
		List<ItemModel> items = createListItems(about);
		groupedListBuilder.addSectionIfNotEmpty(R.string.act_section_information, items);
	}

	/**
	 * The call order fixes the item order: contact, terms, delivery costs, privacy policy, about.
	 */
	private List<ItemModel> createListItems(@Nullable About about) {
		List<ItemModel> items = new ArrayList<ItemModel>();

		if (about != null) {
			addItemIfNotNull(items, about.getContactId(), R.drawable.inf_contact, R.string.contact);
			addItemIfNotNull(items, about.getTermsConditionsId(), R.drawable.inf_terms, R.string.terms_and_conditions_acronym);
			addItemIfNotNull(items, about.getCostsInfoId(), R.drawable.inf_delivery_cost, R.string.delivery_costs);
			addItemIfNotNull(items, about.getPrivacyPolicyId(), R.drawable.inf_privacy_policy, R.string.privacy_policy);
			addItemIfNotNull(items, about.getCompanyDetailsId(), R.drawable.inf_about, R.string.about);
		}
		return items;
	}

	/**
	 * A null id adds nothing, so the list simply gets shorter. iconId and titleId are resource
	 * ids; the title is resolved now through the context.
	 */
	private void addItemIfNotNull(@NonNull List<ItemModel> items, @Nullable Ident32 informationId, int iconId, int titleId) {
		if (informationId != null) {
			String title = _context.getString(titleId);
			TwoLinesItemModel item = new TwoLinesItemModel(title, iconId);
			item.addEvent(createEvent(informationId));
			items.add(item);
		}
	}

	@NonNull
	private Event createEvent(@NonNull Ident32 informationId) {
		// The id is stored under the "informationId" extra key together with a view category, and
		// the intent is wrapped in an IntentEvent for the item.
		Intent intent = new Intent(_context, InformationViewController.class);
		intent.putExtra("informationId", informationId);
		intent.addCategory("com.pelmeria.intent.category.VIEW");

		return new IntentEvent(intent);
	}

}
