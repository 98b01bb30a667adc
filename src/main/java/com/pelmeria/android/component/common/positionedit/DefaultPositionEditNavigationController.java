/*
 * Acts as the modal navigation controller of the position edit dialog. It catches
 * EditPositionTextEvent to push a text editor screen for the event's model, and passes every other
 * event to ModalNavigationController.
 */
package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionEditNavigationController.class)
public class DefaultPositionEditNavigationController extends ModalNavigationController implements PositionEditNavigationController {

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = handleEditPositionEvent(event);
        // This class handles the event first, and the superclass sees it only if it was not
        // handled here, so an EditPositionTextEvent never reaches the superclass.
        return !handled ? super.handleEvent(event) : handled;
    }

    protected boolean handleEditPositionEvent(Event event) {
        boolean handled = false;
        if (event instanceof EditPositionTextEvent)
            handled = handleEditPositionTextEvent((EditPositionTextEvent) event);
        return handled;
    }

    /**
     * Once the text editor controller is pushed, the event always counts as handled.
     */
    protected boolean handleEditPositionTextEvent(EditPositionTextEvent event) {
        ViewController viewController = new PositionTextEditViewController(event.getModel());
        addViewController(viewController);
        return true;
    }
}
