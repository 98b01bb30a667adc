/*
 * Joins three contracts, EventHandler, LifecycleListener and Transitionable, so onAppear and
 * onDisappear exist both without arguments and with a ViewControllerTransition. The rest is state
 * held through paired getters and setters, plus hooks that build views: create gets the app,
 * activity and context, while onCreateView and onCreateBottomBar receive a LayoutInflater.
 */
package com.pelmeria.android.common.viewcontroller;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * Controls one screen (or part of one): builds its view, follows its lifecycle and handles its
 * events, passing unhandled ones to its event handler.
 */
public interface ViewController extends EventHandler, LifecycleListener, Transitionable {

    /**
     * Takes a LifecycleListener; removeOnAppearanceListener is its counterpart and takes the same
     * listener.
     */
    void addOnAppearanceListener(LifecycleListener listener);

    /**
     * Builds and returns the view of this controller.
     */
    View create(App application, ActivityBase activity, Context context);

    /**
     * Closes the container of this controller if it is shown modally.
     */
    default void dismissIfModal() {
    }

    ActivityBase getActivity();

    App getApp();

    View getBottomBar();

    Context getContext();

    Intent getIntent();

    Toolbar getNavigationBar();

    NavigationController getNavigationController();

    OptionsMenuController getOptionsMenuController();

    String getTitle();

    View getView();

    void invalidateOptionsMenu();

    /**
     * Returns true when the back press was consumed.
     */
    boolean onBackPressed();

    void onCreate();

    View onCreateBottomBar(LayoutInflater inflater);

    View onCreateView(LayoutInflater inflater);

    /**
     * Has the same signature as in OptionsMenuController, which ViewController does not extend; a
     * separate one can be set through setOptionsMenuController.
     */
    boolean onOptionsItemSelected(MenuItem item);

    /**
     * Returns a boolean like Activity's own onPrepareOptionsMenu.
     */
    boolean onPrepareOptionsMenu(Menu menu);

    void removeOnAppearanceListener(LifecycleListener listener);

    void setActivity(ActivityBase activity);

    void setApp(App application);

    void setBottomBar(View bottomBar);

    void setContext(Context context);

    void setEventHandler(EventHandler eventHandler);

    void setIntent(Intent intent);

    void setNavigationController(NavigationController navigationController);

    void setOptionsMenuController(OptionsMenuController optionsMenuController);

    void setTitle(String title);

    void setView(View view);

    /**
     * Takes another ViewController to show, not a plain view.
     */
    void showFullscreen(ViewController viewController);
}
