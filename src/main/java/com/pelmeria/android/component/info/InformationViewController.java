/*
 * Shows one Information page chosen by an Ident32 passed in the "informationId" intent extra.
 * onCreateView requires that extra and throws when it is absent. It then looks the entry up
 * through a new InformationList and registers this controller as its observer. Each
 * onInformationUpdated call stores the newest Information and pushes its page into the inherited
 * page view and title.
 */
package com.pelmeria.android.component.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.information.InformationObserver;
import com.pelmeria.utils.common.IntentUtil;

public class InformationViewController extends PageViewController implements InformationObserver {

	public static final String EXTRA_INFORMATION_ID = "informationId";

	private Information _information;

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		View view = super.onCreateView(layoutInflater);

		Intent intent = getIntent();

		if(!intent.hasExtra(EXTRA_INFORMATION_ID)) {
			throw new RuntimeException("Intent contains no information id");
		}

		// The null default applies only if the extra cannot be read as an Ident32, since its
		// presence was checked above.
		Ident32 informationId = IntentUtil.getSerializableExtra(intent, EXTRA_INFORMATION_ID, (Ident32)null);

		InformationList informationList = new InformationList();
		_information = informationList.getInformation(informationId);

		// get updates
		_information.addObserver(this, true);
		return view;
	}

	@Override
	public void onInformationUpdated(Information information) {
		_information = information;
		// A null update replaces the stored reference but leaves the current page and title
		// untouched.
		if(_information!=null) {
			_page = _information.getPage();
			_pageView.setPage(_page);
			setTitle(_page.getTitle());
		}
	}

}
