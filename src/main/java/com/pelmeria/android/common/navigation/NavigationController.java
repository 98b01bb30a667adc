/*
 * Keeps a stack of view controllers, each contributing one child view to a navigation view shown
 * under an optional toolbar, and routes lifecycle, back and menu events to the top controller.
 * create() builds a vertical layout holding the toolbar and the view returned by the subclass's
 * onCreateView, which must register the navigation view through setNavigationView before any
 * controller is added. Push, pop, replace and clear operations keep _controllerStack and the
 * navigation view's children at matching indices and call onDestroy on each controller they
 * remove. Back and leave operations that would leave no controller send a CloseEvent to
 * handleEvent, and updateNavigationBar refreshes icon, title and menu after most changes.
 */
package com.pelmeria.android.common.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

abstract public class NavigationController extends ViewControllerBase {

	public static final int BACK_NAVIGATION_ICON_DISABLED = 0;

	public static final int BACK_NAVIGATION_ICON_ENABLED = 1;

	public static final int BACK_NAVIGATION_ICON_DEFAULT = 2;

	public static final int BACK_NAVIGATION_ICON_ENABLED_WITH_X = 3;

	public static final int BACK_NAVIGATION_ICON_CUSTOM = 4;

	public static final int BACK_NAVIGATION_ICON_ENABLED_WITH_X_FROM_LEVEL_2 = 5;

	/**
	 * Shares the value 2 with BACK_NAVIGATION_ICON_DEFAULT, so updateNavigationBar treats both
	 * alike: no icon at the first level, a back arrow once more than one controller is stacked.
	 */
	public static final int BACK_NAVIGATION_ICON_ENABLED_FROM_LEVEL_2 = 2;

	private static final boolean LOG_DEBUG = false;

	public static final String CATEGORY_VIEW = "com.pelmeria.intent.category.VIEW";

	/**
	 * Tested with a bitwise AND against the intent's flags in addViewController(Intent, boolean).
	 */
	public static final int FLAG_CLEAR_TOP = 1;

	/**
	 * Used only for controller classes that are interfaces in instantiateViewController; the
	 * constructor fills it from Factory.instance.
	 */
	@Inject
	private ComponentFactory _factory;

	protected int _backNavigationIconMode = BACK_NAVIGATION_ICON_DEFAULT;

	protected boolean _hasNavigationBar = true;

	protected NavigationView _navigationView;

	/**
	 * Set by onAppear after the top controller is notified and cleared by onDisappear; while it is
	 * false, adding, covering and resetting skip the appear and disappear callbacks of the
	 * controllers involved.
	 */
	protected boolean _appeared;

	/**
	 * Element i matches child i of the navigation view, and the top element is the displayed one;
	 * index-based removals rely on this alignment.
	 */
	protected Stack<ViewController> _controllerStack = new Stack<ViewController>();

	protected Toolbar _toolbar;

	protected int _backIconResId = R.drawable.toolbar_back_arrow;

	protected int _clearIconResId = R.drawable.abc_ic_clear_material;

	public NavigationController() {
		_factory = Factory.instance;
	}

	@Override
	public View create(App app, ActivityBase activity, Context toolbarContext) {
		setApp(app);
		setActivity(activity);
		setContext(toolbarContext);

		View navToolBar = null;
		// Must be chosen with setHasNavigationBar before create, since the flag is read only here.
		if (_hasNavigationBar) {
			navToolBar = onCreateNavigationBar(toolbarContext);
		}

		// Initialize sub-class:
		onCreate();

		// Content view will be main view:
		LinearLayout linearLayout = new LinearLayout(activity);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (navToolBar != null) {
			linearLayout.addView(navToolBar);
		}

		// onCreate has already run, so a subclass can prepare state, such as animations, that its
		// view needs.
		View view = onCreateView(LayoutInflater.from(activity));
		if (view == null) {
			throw new RuntimeException("onCreateView() returned null in class " + getClass().getName());
		}
		// The outer layout, not the navigation view itself, becomes this controller's view, which
		// NavigationActivity installs through getView.
		setView(linearLayout);

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.addView(view);

		return linearLayout;
	}

	@Override
	public Toolbar getNavigationBar() {
		return _toolbar;
	}

	@Override
	public void invalidateOptionsMenu() {
		// Rebuilds icon, title and menu from the top controller rather than asking the activity.
		updateNavigationBar(getCurrentViewController());
	}

	@Override
	public void onAppear(ViewControllerTransition type) {
		super.onAppear(type);

		doOnAppear(type);

		_appeared = true;
	}

	@Override
	public boolean onBackPressed() {
		boolean result = false;
		int size = _controllerStack.size();
		if (size > 0) {
			// The top controller gets the first chance; only if it returns false does the stack
			// pop, or, with a single controller left, a CloseEvent is sent.
			result = _controllerStack.peek().onBackPressed();
		}

		if (!result) {
			if (size > 1) {
				back();
				result = true;
			} else {
				result = handleEvent(new CloseEvent());
			}
		}

		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		for (ViewController vc : _controllerStack) {
			vc.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Controllers are destroyed from the top down, leaving the stack empty.
		while (_controllerStack.size() > 0) {
			ViewController ctrler = _controllerStack.pop();
			ctrler.onDestroy();
		}
	}

	@Override
	public void onDisappear(ViewControllerTransition type) {
		super.onDisappear(type);

		doOnDisappear(type);

		_appeared = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean result = false;
		// The toolbar's home item is treated as a back press.
		if (itemId == android.R.id.home) {
			result = onBackPressed();
		} else if (_controllerStack.size() > 0) {
			ViewController controller = _controllerStack.peek();
			result = controller.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With an empty stack the menu counts as prepared.
		boolean result = true;
		if (_controllerStack.size() > 0) {
			ViewController controller = _controllerStack.peek();
			result = controller.onPrepareOptionsMenu(menu);
		}
		return result;
	}

	public ViewController addViewController(Intent intent) {
		return addViewController(intent, true);
	}

	public void addViewController(ViewController controller) {
		addViewController(controller, true);
	}

	public ViewController addViewController(Intent intent, boolean performAnimation) {
		ViewController newControler = null;
		int flags = intent.getFlags();
		boolean addNew = true;
		if ((flags & FLAG_CLEAR_TOP) != 0) {
			String className = intent.getComponent().getClassName();
			Class<?> classRef;
			try {
				classRef = Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new IllegalArgumentException("Could not find view controller class: " + className + ": "
						+ e.getMessage(), e);
			}
			// Example: stack [A, B, C] and an intent for A's class: C and B do not match,
			// backCount reaches 2 at A, back(2) pops C and B, and A is returned without a new
			// instance. isAssignableFrom lets subclasses and implementations match too.
			int backCount = 0;
			for (int i = _controllerStack.size() - 1; i >= 0; i--) {
				newControler = _controllerStack.get(i);
				if (classRef.isAssignableFrom(newControler.getClass())) {
					addNew = false;
					back(backCount);
					break;
				}
				backCount++;
			}
		}

		// Without FLAG_CLEAR_TOP, or when no stacked controller matched, a fresh controller is
		// created, overwriting the last one the loop looked at.
		if (addNew) {
			newControler = instantiateViewController(intent);
			addViewController(newControler, performAnimation);
		}

		return newControler;
	}

	public void addViewController(ViewController controller, boolean performAnimation) {
		if (!_controllerStack.isEmpty() && _appeared) {
			ViewController lastController = _controllerStack.peek();
			// The controller being covered is told only while the stack has appeared.
			lastController.onDisappear(ViewControllerTransition.COVERING);
		}

		// The controller is pushed before createView, so the stack size seen by
		// updateNavigationBar already counts it.
		_controllerStack.push(controller);
		View view = createView(controller);

		removeFromParent(view);

		updateNavigationBar(controller);

		// The view is pushed after the toolbar update and after removeFromParent, so a view still
		// attached elsewhere can be reused.
		_navigationView.pushView(view, performAnimation);
		if (_appeared) {
			controller.onAppear(ViewControllerTransition.ADDING);
		}
	}

	public ViewController addViewController(ViewController dependentViewCtrl, Intent newViewCtrlIntent) {
		return addViewController(dependentViewCtrl, newViewCtrlIntent, true);
	}

	public ViewController addViewController(ViewController dependentViewCtrl, Intent newViewCtrlIntent,
			boolean performAnimation) {
		ViewController newViewCtrl = instantiateViewController(newViewCtrlIntent);
		addViewController(dependentViewCtrl, newViewCtrl, performAnimation);
		return newViewCtrl;
	}

	public void addViewController(ViewController dependentViewCtrl, ViewController newViewCtrl,
			boolean performAnimation) {
		ArrayList<ViewController> newViewCtrlList = new ArrayList<ViewController>();
		newViewCtrlList.add(newViewCtrl);
		addViewControllersInternally(dependentViewCtrl, newViewCtrlList, performAnimation);
	}

	public void addViewControllers(List<Intent> newViewCtrlIntents) {
		for (Intent newViewCtrlIntent : newViewCtrlIntents) {
			addViewController(newViewCtrlIntent);
		}
	}

	/** Adds view controllers on specified view controller. Any view controller above it will be removed from stack. */
	public void addViewControllers(ViewController dependentViewCtrl, List<Intent> newViewCtrlIntents) {
		// Every intent is instantiated before the stack is touched, so an unknown class throws
		// IllegalArgumentException with the stack unchanged.
		ArrayList<ViewController> newViewCtrlList = new ArrayList<ViewController>();
		for (Intent newViewCtrlIntent : newViewCtrlIntents) {
			newViewCtrlList.add(instantiateViewController(newViewCtrlIntent));
		}
		addViewControllersInternally(dependentViewCtrl, newViewCtrlList, true);
	}

	public void back() {
		back(true);
	}

	public void back(boolean performAnimation) {
		if (!_controllerStack.empty()) {
			// The top is told it disappears even when it is the only controller and the call ends
			// in a CloseEvent.
			ViewController vc = _controllerStack.peek();
			if (vc != null)
				vc.onDisappear(ViewControllerTransition.REMOVING);
		}

		if (_controllerStack.size() > 1) {
			// we have view controller to pop view from
			_navigationView.popView(performAnimation);
			ViewController oldViewCtrl = _controllerStack.pop();

			// Release resources used by old controller:
			oldViewCtrl.onDestroy();

			// Notify current view controller:
			ViewController newViewCtrl = _controllerStack.peek();
			if (newViewCtrl != null)
				newViewCtrl.onAppear(ViewControllerTransition.UNCOVERING);

			updateNavigationBar(newViewCtrl);
		} else {
			// we have only one view controller, finish its activity
			handleEvent(new CloseEvent());
		}
	}

	/**
	 * depth must be positive to do anything, and with depth > 0 the stack must not be empty, since
	 * peek throws EmptyStackException. Only the top gets onDisappear, each popView is animated,
	 * and a depth larger than the stack empties it and sends a CloseEvent.
	 */
	public void back(int depth) {
		if (depth > 0) {
			_controllerStack.peek().onDisappear(ViewControllerTransition.REMOVING);

			for (int i = 0; i < depth; i++) {
				if (_controllerStack.size() > 0) {
					// we have view controller to pop view from, do it:
					_navigationView.popView(true);
					ViewController oldViewCtrl = _controllerStack.pop();

					// Release resources used by old controller:
					oldViewCtrl.onDestroy();
				}
			}

			if (_controllerStack.size() > 0) {
				ViewController newViewCtrl = _controllerStack.peek();

				newViewCtrl.onAppear(ViewControllerTransition.UNCOVERING);

				updateNavigationBar(newViewCtrl);
			} else {
				// no view controller left, finish its activity
				handleEvent(new CloseEvent());
			}
		}
	}

	public int getBackNavigationIconMode() {
		return _backNavigationIconMode;
	}

	public ViewController getCurrentViewController() {
		// Returns null while no controller is stacked.
		return (_controllerStack != null && !_controllerStack.isEmpty()) ? _controllerStack.peek() : null;
	}

	public NavigationView getNavigationView() {
		return _navigationView;
	}

	public Stack<ViewController> getViewControllers() {
		// Returns the field itself, so changes made through it skip the navigation view and the
		// lifecycle calls.
		return _controllerStack;
	}

	/**
	 * Removes all view controllers from stack. This will cause navigation
	 * controller to issue close request.
	 */
	public void leave() {
		// A CloseEvent is sent even when the stack is already empty.
		if (_controllerStack.size() > 0) {
			ViewController controller = _controllerStack.peek();
			controller.onDisappear(ViewControllerTransition.REMOVING);

			while (_controllerStack.size() > 0) {
				controller = _controllerStack.pop();
				controller.onDestroy();
			}
		}

		handleEvent(new CloseEvent());
	}

	public void removeViewController(ViewController controller) {
		int ctrlIndex = _controllerStack.indexOf(controller);
		int size = _controllerStack.size();
		// A controller not on the stack is ignored, the top one goes through back(), which may
		// close, and one lower down is removed at the same index from stack and view without an
		// onDisappear call.
		if (ctrlIndex < 0) {
			return;
		} else if (ctrlIndex == size - 1) {
			back();
		} else {
			_controllerStack.remove(ctrlIndex);
			_navigationView.removeView(ctrlIndex);
			controller.onDestroy();
		}
	}

	/**
	 * Creates new view controller and puts it in place of the current view
	 * controller.
	 */
	public ViewController replaceViewController(Intent newControllerIntent, boolean performAnimation) {
		ViewController newController = instantiateViewController(newControllerIntent);
		replaceViewController(newController, performAnimation);
		return newController;
	}

	/**
	 * Puts view controller given as parameter in place of the current view
	 * controller, on top of current-1.
	 */
	public void replaceViewController(ViewController newController, boolean performAnimation) {
		ArrayList<ViewController> newControllerList = new ArrayList<ViewController>();
		ViewController dependentController = null;
		int size = _controllerStack.size();
		if (size > 1) {
			// The dependent is the controller just below the top. With an empty stack,
			// indexOf(null) gives -1, which equals size - 1, so the new controller is simply
			// pushed; with one controller the dependent is null, depth is -1, and that controller
			// is popped and replaced at index 0.
			dependentController = _controllerStack.elementAt(size - 2);
		}
		newControllerList.add(newController);
		addViewControllersInternally(dependentController, newControllerList, performAnimation);
	}

	public void reset() {
		// Does nothing with one controller or fewer; the bottom controller always survives.
		if (_controllerStack.size() > 1) {
			ViewController oldViewCtrl = null;
			ViewController newViewCtrl = null;

			if (_appeared) {
				oldViewCtrl = _controllerStack.peek();
				oldViewCtrl.onDisappear(ViewControllerTransition.REMOVING);
			}

			while (_controllerStack.size() > 1) {
				oldViewCtrl = _controllerStack.pop();
				oldViewCtrl.onDestroy();
			}

			// The view stack shrinks only after every controller above the bottom is destroyed,
			// and it is animated only while appeared.
			_navigationView.popToFirstView(_appeared);

			newViewCtrl = _controllerStack.peek();
			if (_appeared) {
				newViewCtrl.onAppear(ViewControllerTransition.UNCOVERING);
			}

			updateNavigationBar(newViewCtrl);
		}
	}

	public void clearExceptCurrentController() {
		while (_controllerStack.size() > 1) {
			// Removing index 0 from both the view and the stack on each pass keeps them aligned;
			// removed controllers get no onDisappear.
			_navigationView.removeView(0); // Remove the bottom view.
			ViewController oldViewCtrl = _controllerStack.remove(0);
			oldViewCtrl.onDestroy();
		}
		updateNavigationBar(getCurrentViewController());
	}

	public void setBackIcon(int resId) {
		_backIconResId = resId;
	}

	public void setBackNavigationIconMode(int mode) {
		_backNavigationIconMode = mode;
		// Before create there is no toolbar, so only the mode is stored.
		updateNavigationBar(getCurrentViewController());
	}

	public void setClearIcon(int resId) {
		_clearIconResId = resId;
	}

	public void setHasNavigationBar(boolean hasNavigationBar) {
		_hasNavigationBar = hasNavigationBar;
	}

	public void showFullscreen(Intent newControllerIntent) {
		showFullscreen(instantiateViewController(newControllerIntent));
	}

	protected void addViewControllersInternally(ViewController dependentViewCtrl, List<ViewController> newViewCtrlList,
			boolean performAnimation) {
		// An unknown or null dependent gives -1; an empty stack then takes the plain-push branch.
		int depth = _controllerStack.indexOf(dependentViewCtrl);
		if (depth == _controllerStack.size() - 1) {
			for (ViewController newNControl : newViewCtrlList) {
				addViewController(newNControl, performAnimation);
			}
		} else {
			if (_appeared) {
				ViewController lastController = _controllerStack.peek();
				lastController.onDisappear(ViewControllerTransition.COVERING);
			}
			// Example: size 4 and dependent at index 1 give n = 2, so the two controllers above it
			// are destroyed and the first new view goes to index 2, where pushView removes the old
			// views 2 and 3.
			int n = _controllerStack.size() - depth - 1;
			ViewController oldViewCtrl;
			for (int i = 0; i < n; i++) {
				oldViewCtrl = _controllerStack.pop();
				oldViewCtrl.onDestroy();
			}
			boolean replaceExisting = true;
			for (ViewController newViewCtrl : newViewCtrlList) {
				View newView = createView(newViewCtrl);
				removeFromParent(newView);
				_controllerStack.push(newViewCtrl);
				if (replaceExisting) {
					// Only the first new view is inserted at depth + 1 to replace the dropped
					// views; later ones are appended.
					_navigationView.pushView(newView, depth + 1, performAnimation);
					replaceExisting = false;
				} else {
					_navigationView.pushView(newView, performAnimation);
				}
				if (_appeared) {
					newViewCtrl.onAppear(ViewControllerTransition.ADDING);
				}
			}
			updateNavigationBar(getCurrentViewController());
		}
	}

	protected View createView(ViewController controller) {
		// The handler and navigation controller are set before create so the controller can use
		// them while building its view.
		controller.setEventHandler(getEventHandler(controller));
		controller.setNavigationController(this);
		return controller.create(getApp(), getActivity(), getContext());
	}

	protected void doOnAppear(ViewControllerTransition type) {
		if (!_controllerStack.isEmpty()) {
			_controllerStack.peek().onAppear(type);
		}
	}

	protected void doOnDisappear(ViewControllerTransition type) {
		if (!_controllerStack.isEmpty()) {
			_controllerStack.peek().onDisappear(type);
		}
	}

	protected ViewController instantiateViewController(Intent intent) {
		ComponentName componentName = intent.getComponent();
		// An intent without a component cannot name a controller class.
		if (componentName == null) {
			throw new IllegalArgumentException("Could not instantiate view controller. Component not specified");
		}
		String className = componentName.getClassName();
		try {
			Class<?> classRef = Class.forName(className);
			ViewController controller;
			// Interfaces are built by the component factory with the toolbar context; concrete
			// classes need a public no-argument constructor.
			if (classRef.isInterface()) {
				controller = (ViewController) _factory.create(classRef, getContext());
			} else {
				controller = (ViewController) classRef.newInstance();
			}
			controller.setIntent(intent);
			return controller;
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not instantiate view controller: " + className + ": "
							+ e.getMessage(), e);
		}
	}

	protected View onCreateNavigationBar(Context context) {
		// Loads and inflates layout with navigation toolbar:
		LayoutInflater inflater = LayoutInflater.from(context);
		View toolbarView = inflater.inflate(R.layout.navigation_toolbar, null);
		Toolbar toolbar = (Toolbar) toolbarView.findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(_backIconResId);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toolbar's navigation icon behaves exactly like the device back key.
				onBackPressed();
			}
		});
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return onOptionsItemSelected(item);
			}
		});
		// The stored toolbar is what updateNavigationBar and getNavigationBar use; with no
		// navigation bar it stays null.
		_toolbar = toolbar;
		return toolbarView;
	}

	protected void setNavigationView(NavigationView view) {
		_navigationView = view;
	}

	protected void updateNavigationBar(@Nullable ViewController viewController) {
		Toolbar toolbar = _toolbar;
		if (toolbar != null) {
			// Example: in mode 3 a single controller shows the clear icon and two show the back
			// arrow; in mode 5 one controller shows none and two show the clear icon; mode 0 never
			// shows one. The custom mode leaves the icon untouched.
			if (_backNavigationIconMode != BACK_NAVIGATION_ICON_CUSTOM) {
				int count = _controllerStack.size();

				if ((count <= 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X)
						|| (count > 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X_FROM_LEVEL_2)) {
					toolbar.setNavigationIcon(_clearIconResId);
				} else if ((count > 1 && _backNavigationIconMode == BACK_NAVIGATION_ICON_DEFAULT)
						|| _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED
						|| _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X) {
					toolbar.setNavigationIcon(_backIconResId);
				} else {
					toolbar.setNavigationIcon(null);
				}
			}

			if (viewController != null) {
				toolbar.setTitle(viewController.getTitle());
			}
			Menu menu = toolbar.getMenu();
			menu.clear();
			// The menu is cleared and refilled by the top controller through onPrepareOptionsMenu.
			onPrepareOptionsMenu(menu);
		}
	}

	private void removeFromParent(View view) {
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}

	protected EventHandler getEventHandler(ViewController controller) {
		// Every child controller reports its events to this navigation controller unless a
		// subclass overrides this.
		return this;
	}

	public boolean isMultiViewMode() {
		return false;
	}

	/**
	 * Empty hook that create() calls after the toolbar is made and before onCreateView.
	 */
	@Override
	public void onCreate() {
	}
}
