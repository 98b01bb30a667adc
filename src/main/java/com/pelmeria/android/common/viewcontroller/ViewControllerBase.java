/*
 * Base for screens that are built into a shared wrapper layout holding a content frame and a
 * bottom bar frame. create stores the activity, app and context and runs the onCreate hook. It
 * then fills the content frame from a preset view or from onCreateView and adds an optional bottom
 * bar. The intent and navigation controller come in through setters. Appear, disappear and destroy
 * update local flags, and these callbacks and configuration changes are relayed to registered
 * lifecycle listeners. Titles, menus and events go on to the navigation bar, the options menu
 * controller and the event handler when these are present.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.FullscreenViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Implements the necessary high level plumbing for view controllers.
 */
public abstract class ViewControllerBase implements ViewController {

    private static final boolean LOG_DEBUG = false;

    private ActivityBase _activity;
    private App _app;
    private View _bottomBar;
    private ViewGroup _bottomBarFrame;
    private ViewGroup _contentFrame;
    private Context _context;
    private boolean _appeared;
    private boolean _destroyed;
    private Intent _intent;
    private NavigationController _navController;
    private OptionsMenuController _optionsMenuController;
    private String _title;
    @StringRes
    private int _titleResId;
    private View _view;
    /**
     * Used as a weak set: the values are always null and the keys are held weakly. A listener that
     * is no longer referenced elsewhere can drop out, so callers must keep their own reference to
     * it.
     */
    private WeakHashMap<LifecycleListener, Object> _lifecycleListeners = new WeakHashMap<LifecycleListener, Object>();
    private EventHandler _eventHandler;

    @Override
    public void addOnAppearanceListener(LifecycleListener listener) {
        // Adding the same listener twice keeps a single entry, so it is notified once per event.
        if (!_lifecycleListeners.containsKey(listener)) {
            _lifecycleListeners.put(listener, null);
        }
    }

    @Override
    public View create(App application, ActivityBase activity, Context context) {
        // The activity, app and context are stored before onCreate so that the hook and
        // onCreateView can use them; setContext also resolves a title resource id set earlier.
        setActivity(activity);
        setApp(application);
        setContext(context);

        // Allow other initialization
        onCreate();

        // Build the content
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root gets no layout params from the layout file; they
        // are set explicitly after the frames are found.
        ViewGroup toReturn = (ViewGroup) inflater.inflate(R.layout.view_controller, null);

        // The frames exist only from this point on; setContentView and setBottomBar called earlier
        // just store the view without attaching it.
        _contentFrame = (ViewGroup) toReturn.findViewById(R.id.content_frame);
        _bottomBarFrame = (ViewGroup) toReturn.findViewById(R.id.bottom_bar_frame);
        toReturn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Use the assigned view or create one
        View view = getView();
        // A view supplied through setView before create takes precedence, and onCreateView is then
        // not called. A null returned from onCreateView fails with a RuntimeException naming the
        // class.
        if (view == null) {
            view = onCreateView(inflater);

            if (view == null) {
                throw new RuntimeException("onCreateView() returned null in class " + this.getClass().getName());
            }
        }

        // Set the content view with the frame
        setContentView(view);

        View bottomBar = onCreateBottomBar(inflater);
        if (bottomBar != null) {
            setBottomBar(bottomBar);
        }

        // Returns the wrapper, while getView returns the content view placed inside it.
        return toReturn;
    }

    @Override
    public final ActivityBase getActivity() {
        return _activity;
    }

    @Override
    public final App getApp() {
        return _app;
    }

    @Override
    public final View getBottomBar() {
        return _bottomBar;
    }


    @Override
    public final Context getContext() {
        return _context;
    }

    @Override
    public final Intent getIntent() {
        return _intent;
    }

    @Override
    public Toolbar getNavigationBar() {
        NavigationController nc = getNavigationController();
        return nc != null ? nc.getNavigationBar() : null;
    }

    @Override
    public final NavigationController getNavigationController() {
        return _navController;
    }

    @Override
    public OptionsMenuController getOptionsMenuController() {
        return _optionsMenuController;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public final View getView() {
        return _view;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Without an event handler, every event is reported as unhandled.
        return _eventHandler != null ? _eventHandler.handleEvent(event) : false;
    }

    @Override
    public void invalidateOptionsMenu() {
        NavigationController nc = getNavigationController();
        if (nc != null) {
            nc.invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAppear() {
        _appeared = true;

        Iterator<LifecycleListener> iterator = _lifecycleListeners.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onAppear();
        }
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // The transition variants delegate to the plain callbacks, so overriding onAppear() alone
        // covers both entry points.
        onAppear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Iterator<LifecycleListener> iterator = _lifecycleListeners.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onDestroy() {
        _destroyed = true;

        Iterator<LifecycleListener> iterator = _lifecycleListeners.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy();
        }

        // Once the view is dropped, a later create builds a new one through onCreateView.
        _view = null;
        _bottomBar = null;
    }

    @Override
    public void onDisappear() {
        _appeared = false;

        Iterator<LifecycleListener> iterator = _lifecycleListeners.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().onDisappear();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        onDisappear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _optionsMenuController != null ? _optionsMenuController.onOptionsItemSelected(item) : false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a menu controller, preparation returns true so the menu is still shown, while
        // item selection returns false.
        return _optionsMenuController != null ? _optionsMenuController.onPrepareOptionsMenu(menu) : true;
    }

    @Override
    public void removeOnAppearanceListener(LifecycleListener listener) {
        _lifecycleListeners.remove(listener);
    }

    @Override
    public final void setActivity(ActivityBase activity) {
        _activity = activity;
    }

    @Override
    public final void setApp(App application) {
        _app = application;
    }

    @Override
    public final void setBottomBar(View bottomBar) {
        // The bar is always stored, but it is attached only once create has found the frame. The
        // frame is emptied first, so a null bar leaves it empty. A non-null bar gets full width
        // and the actionbar_bottom_height dimension, read through the activity, which must already
        // be set.
        _bottomBar = bottomBar;
        if (_bottomBarFrame != null) {
            _bottomBarFrame.removeAllViews();
            if (bottomBar != null) {
                int height = (int) getActivity().getResources().getDimension(R.dimen.actionbar_bottom_height);
                bottomBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                _bottomBarFrame.addView(bottomBar);
            }
        }
    }

    @Override
    public final void setContext(Context context) {
        _context = context;

        // Set the title again now that a context is available
        if (_context != null && _titleResId != 0) {
            setTitle(_titleResId);
        }
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public final void setIntent(Intent intent) {
        _intent = intent;
    }

    @Override
    public final void setNavigationController(NavigationController navigationController) {
        _navController = navigationController;
    }

    @Override
    public void setOptionsMenuController(OptionsMenuController optionsMenuController) {
        _optionsMenuController = optionsMenuController;
    }

    @Override
    public void setTitle(String title) {
        _title = title;
        // Clearing the resource id stops a later setContext from replacing this explicit string.
        _titleResId = 0;

        Toolbar nb = getNavigationBar();
        if (nb != null) {
            nb.setTitle(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        // Example: a resource id set before create is only stored. Then create's setContext calls
        // this method again, the string is resolved and passed to setTitle(String), and that call
        // resets the id to 0.
        _titleResId = resId;

        Context context = getContext();
        if (context != null) {
            String text = context.getString(resId);
            setTitle(text);
        }
    }

    @Override
    public final void setView(View view) {
        _view = view;
    }

    @Override
    public void showFullscreen(ViewController viewController) {
        // Builds a fullscreen dialog from the activity, this controller and the given controller,
        // and shows it at once.
        FullscreenViewControllerDialog.build(getActivity(), this, viewController).show();
    }

    protected boolean isAppeared() {
        return _appeared;
    }

    protected boolean isDestroyed() {
        return _destroyed;
    }

    /**
     * The view is stored even when no content frame exists yet.
     */
    protected void setContentView(View view) {
        setView(view);

        if (_contentFrame != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The frame is emptied so it holds only one content view. Android refuses to add a
            // view that already has a parent, so the view is detached from its old parent before
            // being added.
            _contentFrame.removeAllViews();

            // View already has a parent, detach it
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }

            _contentFrame.addView(view, layoutParams);
        }
    }

}
