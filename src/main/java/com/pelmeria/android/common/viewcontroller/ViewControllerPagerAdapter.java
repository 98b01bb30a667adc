/*
 * Serves a fixed list of view controllers as pager pages. instantiateItem wires a controller to
 * the navigation controller, builds its view, announces it appearing and records it as active,
 * while destroyItem undoes those steps in reverse. The key handed back to the pager is the
 * controller's own view, so isViewFromObject is an identity test. The public onAppear, onDisappear
 * and onDestroy methods pass the host's lifecycle on only to the pages that are currently
 * instantiated.
 */
package com.pelmeria.android.common.viewcontroller;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;

import java.util.ArrayList;
import java.util.List;

public class ViewControllerPagerAdapter extends PagerAdapter
{
	private static final boolean LOG_DEBUG = false;

	private App _app;
	private ActivityBase _activity;
	private NavigationController _navController;
	private List<ViewController> _viewControllers;
	/**
	 * Controllers whose pages are currently instantiated; instantiateItem adds to it and
	 * destroyItem removes from it.
	 */
	private List<ViewController> _activeViewControllers;

	public ViewControllerPagerAdapter(App app, ActivityBase activity,
			NavigationController navController, List<ViewController> viewControllers)
	{
		_app = app;
		_activity = activity;
		_navController = navController;
		_viewControllers = viewControllers;

		_activeViewControllers = new ArrayList<ViewController>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		ViewController viewController = getItem(position);

		// Teardown mirrors instantiateItem in reverse order: disappear, detach the view, stop
		// tracking, then destroy.
		viewController.onDisappear();
		container.removeView((View) object);
		_activeViewControllers.remove(viewController);
		viewController.onDestroy();
	}

	@Override
	public int getCount()
	{
		return _viewControllers.size();
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		ViewController viewController = getItem(position);

		// The pager can ask for a title before the page is instantiated, so the controller gets
		// the activity as both activity and context here if it has none yet.
		if (viewController.getActivity() == null)
		{
			viewController.setActivity(_activity);
			viewController.setContext(_activity);
		}

		return viewController.getTitle();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ViewController viewController = getItem(position);

		// The navigation controller also serves as the event handler.
		viewController.setNavigationController(_navController);
		viewController.setEventHandler(_navController);

		View viewControllerView =
				viewController.create(_app, _activity, _activity);

		viewController.onAppear(ViewControllerTransition.ADDING);
		container.addView(viewControllerView);
		_activeViewControllers.add(viewController);

		return viewControllerView;
	}

	public void onAppear(ViewControllerTransition transition)
	{
		for (ViewController viewController : _activeViewControllers)
		{
			viewController.onAppear(transition);
		}
	}

	public void onDestroy()
	{
		for (ViewController viewController : _activeViewControllers)
		{
			viewController.onDestroy();
		}
	}

	public void onDisappear(ViewControllerTransition transition)
	{
		for (ViewController viewController : _activeViewControllers)
		{
			viewController.onDisappear(transition);
		}
	}

	private ViewController getItem(int position)
	{
		return _viewControllers.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
