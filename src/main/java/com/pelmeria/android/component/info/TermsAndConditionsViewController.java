/*
 * Shows the terms and conditions page: onCreate starts About.load with this controller as
 * observer. onAboutUpdated sets the page only when About has terms with a non-null page, otherwise
 * the current page stays.
 */
package com.pelmeria.android.component.info;

import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.information.Information;

public class TermsAndConditionsViewController extends PageViewController implements AboutObserver {

	@Override
	public void onAboutUpdated(About about) {
		Information termsAndConditions = about.getTermsConditions();
		if(termsAndConditions != null && termsAndConditions.getPage()!=null) {
			setPage(termsAndConditions.getPage());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		About.load(0, this);
	}
}
