/*
 * Pager adapter whose page keys are the number controllers themselves and whose page views are
 * their getView results.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SwipeNumberPickerViewPagerAdapter extends PagerAdapter {

	private List<NumberController> _controllers;

	public SwipeNumberPickerViewPagerAdapter(List<NumberController> controllers) {
		_controllers = controllers;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		if (object instanceof NumberController) {
			container.removeView(((NumberController) object).getView());
		}
	}

	@Override
	public int getCount() {
		return _controllers.size();
	}

	@Override
	@NonNull
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		NumberController result = _controllers.get(position);
		// Instances come from a fixed list, so a page that is destroyed and then recreated
		// reattaches the same controller's view.
		container.addView(result.getView());
		return result;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// Matches by identity against the controller's own view, so each controller must keep
		// returning the same view.
		return view == ((NumberController) object).getView();
	}

	public NumberController getController(int position) {
		return _controllers.get(position);
	}
}
