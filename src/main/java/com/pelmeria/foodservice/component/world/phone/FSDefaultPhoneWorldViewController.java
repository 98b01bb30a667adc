package com.pelmeria.foodservice.component.world.phone;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.tabbar.tab.TitleTab;
import com.pelmeria.android.common.tabbar.top.TopTabbedController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.world.WorldViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * The default phone world implementation, which is used as root object for rendering
 * a shop's content.
 * <p>
 * This controller uses a tabbed controller to render the promotion departments
 * defined within the home object as different tabs.
 */
@Product(formFactor = FormFactor.PHONE, path = "commerce/foodservice", productId = WorldViewController.class)
public class FSDefaultPhoneWorldViewController extends ViewControllerBase implements WorldViewController,
                                                                                    ComponentAssembly,
                                                                                    HomeObserver<FSHome> {
    //region resources

    private static final boolean LOG_DEBUG = false;

    //endregion resources

    //region fields

    //data
    private List<Ident32> _promotionDepIds;

    //ui
    @Inject
    private ComponentFactory _componentFactory;
    /**
     * Starts as false in assemble, so the first list with fewer than two tabs hides the tab bar.
     */
    private boolean _isTabBarHidden;
    /**
     * Zero means no elevation is saved. A nonzero value is the navigation bar elevation to restore
     * later.
     */
    private float _originalElevation;
    private TopTabbedController _tabbedController;

    //endregion fields

    //region lifecycle

    @Override
    public void onAppear(ViewControllerTransition transition) {
        //remove the nav bar elevation if tabs will appear
        if (!_isTabBarHidden) {
            removeNavBarElevation();
        }
        _tabbedController.onAppear(transition);

        super.onAppear(transition);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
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

        //restore the original nav bar elevation
        resetNavBarElevation();

        super.onDisappear(transition);
    }

    //endregion lifecycle

    //region construction

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _promotionDepIds = new ArrayList<>();
        _tabbedController = factory.create(TopTabbedController.class);
        _isTabBarHidden = false;
    }

    //endregion construction

    //region methods

    @Override
    public void onHomeUpdated(FSHome home) {
        // Tabs are rebuilt only when the list of promotion department ids has changed. An equal
        // list leaves the tabs and the current selection as they are.
        if (!_promotionDepIds.equals(home.getPromotionDepartmentIds())) {
            _promotionDepIds = home.getPromotionDepartmentIds();
            setupTabs();

            //hide tab bar if <2 tabs, is displayed in title instead
            updateTabBar(_promotionDepIds.size() < 2);

            //select the welcome department
            Ident32 welcomeId = home.getWelcomeDepartemntId();

            // The welcome department is selected only when it is one of the tabs. Otherwise the
            // selection is left to the tabbed controller.
            if (welcomeId != null && _promotionDepIds.contains(welcomeId)) {
                int position = _promotionDepIds.indexOf(welcomeId);

                _tabbedController.selectPosition(position);
            }
        }
    }

    @Override
    public void onHomeUnavailable(Ident32 shopId, int state, int error) {
        //NOP
    }

    //endregion methods

    //region helper

    private void loadHome() {
        FSHome.load(this);
    }

    /**
     * Saves the elevation only while nothing is saved yet. A repeated call therefore cannot
     * overwrite the saved value with the 0 set here.
     */
    private void removeNavBarElevation() {
        if (_originalElevation == 0) {
            _originalElevation = getNavigationBar().getElevation();
            getNavigationBar().setElevation(0);
        }
    }

    /**
     * Restores only when something was saved, then clears it so the next removal saves again.
     */
    private void resetNavBarElevation() {
        if (_originalElevation > 0) {
            getNavigationBar().setElevation(_originalElevation);
            _originalElevation = 0;
        }
    }

    private void setupTabs() {
        // All old tabs are dropped first, so the tabs always match _promotionDepIds one to one, in
        // the same order.
        _tabbedController.removeAllTabs();

        for (Ident32 id : _promotionDepIds) {
            TitleTab titleTab = _componentFactory.create(TitleTab.class);
            FSPhoneWorldDepartmentController departmentViewController = _componentFactory.create(FSPhoneWorldDepartmentController.class);

            // Sets the tab title from the loaded department name. The controller's own title is
            // used only when there is exactly one department, because the tab bar is hidden in
            // that case.
            departmentViewController.setOnDepartmentLoadedListener(() -> {
                titleTab.setTitle(departmentViewController.getTitle());//use the title of the department controller, which is the department name

                //only set the department title on the VC if there is only one
                setTitle(_promotionDepIds.size() == 1 ? departmentViewController.getTitle()
                        : null);
            });
            // The loaded listener is attached before the id is set, so an update that arrives
            // during this call still reaches the tab.
            departmentViewController.setDepartmentId(id);
            departmentViewController.setEventHandler(this);
            departmentViewController.setNavigationController(getNavigationController());
            // Created before it is handed to the tab, with the navigation controller and event
            // handler already set.
            departmentViewController.create(App.getInstance(), getActivity(), getContext());
            titleTab.configure(departmentViewController);
            _tabbedController.addTab(titleTab);
        }
    }

    private void updateTabBar(boolean isTabBarHidden) {
        // Does nothing when the state is unchanged, which keeps the saved elevation consistent
        // with the tab bar's visibility.
        if (_isTabBarHidden != isTabBarHidden) {
            _isTabBarHidden = isTabBarHidden;

            if (_isTabBarHidden) {
                //restore the original nav bar elevation
                resetNavBarElevation();
                _tabbedController.hideTabBar();
            }
            else {
                //remove the nav bar elevation if tabs will appear
                removeNavBarElevation();
                _tabbedController.showTabBar();
            }
        }
    }

    //endregion helper
}
