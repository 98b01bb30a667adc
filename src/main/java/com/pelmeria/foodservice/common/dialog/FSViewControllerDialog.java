/*
 * A view controller dialog whose build method styles it from the activity's navigationDialogTheme
 * attribute, and which never dismisses itself in response to an event.
 */
package com.pelmeria.foodservice.common.dialog;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.foodservice.lib.R;

public class FSViewControllerDialog extends ViewControllerDialog {

    public FSViewControllerDialog(ActivityBase activity, EventHandler dialogEventHandler, ViewController viewController, int styleId) {
        super(activity, dialogEventHandler, viewController, styleId);

    }

    public static ViewControllerDialog build(ActivityBase activity, EventHandler dialogEventHandler, ViewController viewController) {
        int styleId = ThemeUtil.resolveAttributeResourceId(activity, R.attr.navigationDialogTheme);
        return new FSViewControllerDialog(activity, dialogEventHandler, viewController, styleId);
    }

    @Override
    protected boolean shouldDismissForEvent(Event event) {
        // Returning false for every event means no event closes the dialog through this check.
        return false;
    }
}
