/*
 * Foodservice navigation controller for position editing, registered as the
 * PositionEditNavigationController product. assemble builds a centred, large, black title text,
 * and onCreate places it in the toolbar. setTitle changes its text, and updateNavigationBar
 * realigns it according to how many controllers are stacked. assemble must run before onCreate and
 * setTitle, which both use _titleUI.
 */
package com.pelmeria.foodservice.component.common.positionedit.quantityedit;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.positionedit.DefaultPositionEditNavigationController;
import com.pelmeria.android.component.common.positionedit.PositionEditNavigationController;
import com.pelmeria.android.component.common.positionedit.PositionTextEditViewController;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = PositionEditNavigationController.class)
public class FSPositionEditNavigationController extends DefaultPositionEditNavigationController implements ComponentAssembly {

    private TextUI _titleUI;
    private TextStyle _titleStyle;


    @Override
    public void assemble(final @NonNull ComponentFactory componentFactory, final @NonNull AssemblyContext assemblyContext) {
        _titleUI = componentFactory.create(TextUI.class);

        _titleStyle = componentFactory.create(TextStyle.class);
        _titleStyle.setGravity(Gravity.CENTER);
        _titleStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _titleStyle.setTextSize(AppTheme.getLargeFontSize());
        // Opaque black in ARGB.
        _titleStyle.setTextColor(0xff000000);

        _titleUI.applyStyle(_titleStyle);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        final Toolbar navigationBar = getNavigationBar();
        if (navigationBar != null) {
            // Without a toolbar the title is never attached, though setTitle still updates its
            // text.
            navigationBar.addView(_titleUI.getRoot());
        }
    }

    @Override
    protected boolean handleEditPositionTextEvent(final EditPositionTextEvent editPositionTextEvent) {
        // A text edit request adds a PositionTextEditViewController for the event's model, and
        // returning true marks the event as handled.
        addViewController(new PositionTextEditViewController(editPositionTextEvent.getModel()));
        return true;
    }

    @Override
    public void setTitle(final String title) {
        _titleUI.setText(title);
    }

    @Override
    protected void updateNavigationBar(@Nullable final ViewController viewController) {
        super.updateNavigationBar(viewController);

        final Toolbar toolbar = getNavigationBar();
        if (toolbar != null) {
            // With only one controller on the stack the title is centred. Deeper stacks tint the
            // navigation icon black, if the toolbar has one, and align the title to the start.
            // Changes to _titleStyle reach the view only through the applyStyle call below.
            if (_controllerStack.size() == 1) {
                _titleStyle.setGravity(Gravity.CENTER);
            } else {
                Drawable homeDrawable = toolbar.getNavigationIcon();
                if (homeDrawable != null) {
                    homeDrawable.setTint(0xff000000);
                }
                _titleStyle.setGravity(Gravity.START);
            }
            _titleUI.applyStyle(_titleStyle);
        }
    }

}
