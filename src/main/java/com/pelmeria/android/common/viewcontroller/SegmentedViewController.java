package com.pelmeria.android.common.viewcontroller;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.TabbedControllerStyle;
import com.pelmeria.android.common.tabbar.tab.TitleTab;
import com.pelmeria.android.common.tabbar.top.TopTabbedController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

/**
 * Screen made of top tabs, each one hosting a child view controller that the subclass supplies.
 * assemble must create the TopTabbedController before create calls onCreateView, which builds the
 * tabs and returns their container as the content. Appear, disappear and destroy are forwarded to
 * the tabbed controller. While the tab bar is shown, the navigation bar's elevation is dropped to
 * zero; it is restored on disappear or when the tab bar is hidden.
 */
public abstract class SegmentedViewController extends ViewControllerBase implements ComponentAssembly {

    @Inject
    private ComponentFactory _factory;
    private TopTabbedController _tabbedController;

    /**
     * Saved navigation bar elevation. A value of 0 means nothing is saved, so removal happens only
     * once and a restore runs only after a removal saved a positive value.
     */
    private float _originalElevation;
    private boolean _hideSegments = false;

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (!_hideSegments)
            removeNavBarElevation();

        _tabbedController.onAppear(transition);
        super.onAppear(transition);
        // Runs after the tabbed controller has appeared, passing the currently selected tab
        // position to the subclass hook.
        trackAppView(_tabbedController.getSelectedPosition());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        setupTabs();
        return _tabbedController.getRoot();
    }

    @Override
    public void onDestroy() {
        _tabbedController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _tabbedController.onDisappear(transition);
        resetNavBarElevation();
        super.onDisappear(transition);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _tabbedController = componentFactory.create(TopTabbedController.class);
    }

    protected void applyTabbedControllerStyle(TabbedControllerStyle style) {
        _tabbedController.applyStyle(style);
    }

    protected void selectPosition(int position) {
        _tabbedController.selectPosition(position);
    }

    protected void hideTabBar(boolean shouldHide) {
        // Acts only on a change, so repeated calls with the same value do not save or restore the
        // elevation twice.
        if (_hideSegments != shouldHide) {
            _hideSegments = shouldHide;
            if (_hideSegments) {
                resetNavBarElevation();
                _tabbedController.hideTabBar();
            } else {
                removeNavBarElevation();
                _tabbedController.showTabBar();
            }
        }
    }
    protected void trackAppView(int position) {

    }

    protected abstract List<ViewController> onCreateTabViewControllers();

    protected void setupTabs() {
        // Emptied first, so calling setupTabs again replaces the tabs instead of adding
        // duplicates.
        _tabbedController.removeAllTabs();

        for (ViewController vc : onCreateTabViewControllers()) {
            // Each child shares this screen's navigation controller, which also handles its
            // events, and is created with the same app, activity and context before being wrapped
            // in a TitleTab.
            vc.setNavigationController(getNavigationController());
            vc.setEventHandler(getNavigationController());
            vc.create(App.getInstance(), getActivity(), getContext());

            TitleTab tab = _factory.create(TitleTab.class);
            tab.configure(vc);
            _tabbedController.addTab(tab);
        }
    }


    private void removeNavBarElevation() {
        // Example: a bar at elevation 4 is saved as 4 and set to 0. A second call sees the saved 4
        // and does nothing, and resetNavBarElevation later restores 4 and clears the saved value.
        if (_originalElevation == 0f) {
            _originalElevation = getNavigationBar().getElevation();
            getNavigationBar().setElevation(0);
        }

    }

    private void resetNavBarElevation() {
        if (_originalElevation > 0f) {
            getNavigationBar().setElevation(_originalElevation);
            _originalElevation = 0f;
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

}
