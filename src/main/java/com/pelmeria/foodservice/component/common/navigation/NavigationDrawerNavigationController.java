/*
 * Adapts the default navigation controller to a drawer layout. On tablets a white menu image is
 * centred in the navigation bar; on phones the toolbar itself is hidden at the root of the stack.
 * Each navigation-bar update recomputes the back icon from the stack depth and icon mode, sets the
 * title from the current view controller and rebuilds the options menu. onCreateView must run
 * before any update, because on tablets updateIcons uses the image view it creates.
 */
package com.pelmeria.foodservice.component.common.navigation;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.foodservice.lib.R;

public class NavigationDrawerNavigationController extends DefaultNavigationController {

    private ImageView _imageView;
    /**
     * Read once at construction. It fixes the choice between the tablet image-view path and the
     * phone toolbar-hiding path for the controller's lifetime.
     */
    private boolean _shouldShowImageView = App.getInstance().isTablet();

    public NavigationDrawerNavigationController() {
        super(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = super.onCreateView(inflater);

        //init the imageView
        _imageView = new ImageView(getContext());

        // Centre gravity in Toolbar.LayoutParams places the image in the middle of the toolbar
        // rather than at its start.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        _imageView.setLayoutParams(params);
        _imageView.setImageResource(R.drawable.navbar_menu);
        _imageView.setColorFilter(Color.WHITE);

        if (_shouldShowImageView) {           //only tablets show the image view
            getNavigationBar().addView(_imageView);
        }

        return view;
    }

    @Override
    protected void updateNavigationBar(ViewController viewController) {
        // Updates are skipped until a toolbar exists. A null view controller still refreshes the
        // icons and menu but keeps the previous title.
        if (_toolbar != null) {
            updateIcons();
            if (viewController != null) {
                updateNavigationTitle(viewController.getTitle());
            }
            updateNavigationMenu();
        }
    }

    private void updateIcons() {
        // The custom mode leaves both the icon and the toolbar visibility untouched.
        if (_backNavigationIconMode != BACK_NAVIGATION_ICON_CUSTOM) {
            // the default, enabled and with-X modes show the back icon once there is something to go back to
            boolean shouldEnableNavigationIcon = _controllerStack.size() > 1 && (_backNavigationIconMode == BACK_NAVIGATION_ICON_DEFAULT || _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED || _backNavigationIconMode == BACK_NAVIGATION_ICON_ENABLED_WITH_X);
            // With one controller on the stack the size is 1, so the icon is cleared. Pushing a
            // second controller in the default mode makes the size 2, and the back icon appears.
            if (shouldEnableNavigationIcon) {
                _toolbar.setNavigationIcon(_backIconResId);
            } else {
                _toolbar.setNavigationIcon(null);
            }

            if (_shouldShowImageView) {     //Image view for tablet devices
                //imageView only visible at the top
                _imageView.setVisibility(shouldEnableNavigationIcon ? View.GONE : View.VISIBLE);
            } else {                        //Toolbar for the smartphone devices
                if (shouldEnableNavigationIcon) {
                    _toolbar.setVisibility(View.VISIBLE);
                } else {

                    //apply Animation when "MENÜ" disappears
                    _toolbar.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
                    //"MENÜ" disappears
                    _toolbar.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateNavigationMenu() {
        Menu menu = _toolbar.getMenu();
        // Clearing first means the menu holds only what onPrepareOptionsMenu adds during this
        // update.
        menu.clear();
        onPrepareOptionsMenu(menu);
    }

    private void updateNavigationTitle(String title) {
        _toolbar.setTitle(title);
    }
}
