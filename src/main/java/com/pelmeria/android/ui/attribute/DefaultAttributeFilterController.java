package com.pelmeria.android.ui.attribute;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.attribute.SingleSelectionEditFilterViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * <p>
 * Controller that binds an attribute to an attribute filter and manages opening the attribute edit view
 * </p>
 *
 */
@Product(productId = AttributeFilterController.class, path = "commerce")
public class DefaultAttributeFilterController implements AttributeFilterController, ComponentAssembly
{
    // Attributes =====================================================================================================

    private static final String EM_DASH = "\u2014";

    // Members ========================================================================================================

    /**
     * The activity in which the attribute edit view is opened
     */
    private ActivityBase _activity;

    /**
     * The context
     */
    @Inject
    private  Context _context;

    /**
     * Whether the selection should be shown as title instead of text
     */
    private boolean _showSelectionAsTitle;

    /**
     * The event handler to open the attribute edit view
     */
    private EventHandler _eventHandler;

    /**
     * The underlying attribute of the filter
     */
    private Attribute _attribute;

    /**
     * The attribute filter UI to show in a view
     */
    private AttributeFilterUI _attributeFilterUI;

    /**
     * The underlying attribute model
     */
    private AttributeSearchModel _attributeSearchModel;

    /**
     * The attribute observer
     */
    private AttributeObserver _attributeObserver;

    // Access =========================================================================================================


    /**
     * Sets an attribute observer
     *
     * @param attributeObserver the attribute observer
     */
    public void setAttributeObserver(AttributeObserver attributeObserver)
    {
        _attributeObserver = attributeObserver;
    }

    // Other ==========================================================================================================

    /**
     * Initializes the attribute filter controller
     *
     * @param activity         the current activity
     * @param eventHandler     the event handler
     * @param attribute        the specific attribute without model
     * @param showSelectionAsTitle whether to show the selection as title instead of as text
     */
    @Override
    public void init(ActivityBase activity, EventHandler eventHandler,
            Attribute attribute,
            boolean showSelectionAsTitle)
    {
        // Passes a null search model, so cross clicks change nothing beyond the attribute itself
        // and no tracking runs.
        init(activity, eventHandler, null, attribute, showSelectionAsTitle);
    }

    /**
     * Initializes the attribute filter controller
     *
     * @param activity         the current activity
     * @param eventHandler     the event handler
     * @param attributeSearchModel   the underlying model from a catalog search
     * @param attribute        the specific attribute without model
     * @param showSelectionAsTitle whether to show the selection as title instead of as text
     */
    @Override
    public void init(ActivityBase activity, EventHandler eventHandler,
            @Nullable AttributeSearchModel attributeSearchModel,
            Attribute attribute,
            boolean showSelectionAsTitle)
    {
        // Fields must be set before clearSelection, which reads _attribute and
        // _showSelectionAsTitle.
        _activity = activity;
        _eventHandler = eventHandler;
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
        _showSelectionAsTitle = showSelectionAsTitle;
        // Resets the row to its title-only state, and updateText then applies any selection
        // already present on the attribute.
        clearSelection();
        updateText();
    }

    /**
     * @return the attribute filter UI
     */
    @Override
    public ComponentUI getAttributeFilter()
    {
        return _attributeFilterUI;
    }

    /**
     * Sets whether the attribute filter should be enabled
     *
     * @param enabled if {@code true} the filter is enabled, {@code false} otherwise
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // Update the UI first, since updateRight reads the root's enabled state.
        _attributeFilterUI.setEnabled(enabled);
        updateRight();
    }

    /**
     * Resets the selection of the attribute and the UI
     */
    @Override
    public void reset()
    {
        // Unlike the cross listener, reset does not notify the observer or the search model.
        _attribute.resetSelection(true);
        clearSelection();

    }

    /**
     * @return the underlying attribute
     */
    @Override
    public Attribute getAttribute()
    {
        return _attribute;
    }

    /**
     * Updates the text in the left and the crosses visibility depending on the selection state of the underlying
     * attribute.
     */
    private void updateText()
    {
        // Without selected values the description is treated as empty, so the row is cleared.
        String selectionDescription = _attribute.hasSelectedValues() ? _attribute.getSelectionDescription() : "";
        if (TextUtils.isEmpty(selectionDescription))
        {
            clearSelection();
        }
        else
        {
            setSelection(selectionDescription);
            // Selected text is shown untinted; the tinted state is only set for the "choose"
            // prompt.
            _attributeFilterUI.setTextTinted(false);
        }
        // The observer is optional and is notified after every text update.
        if (_attributeObserver != null)
        {
            _attributeObserver.onAttributeUpdated(_attribute);
        }
    }

    /**
     * Updates the text in the right
     */
    private void updateRight()
    {
        // A disabled row shows an em dash instead of the prompt.
        if (_attributeFilterUI.getRoot().isEnabled())
        {
            if (_attribute.hasSelectedValues())
            {
                // When a selection exists, the right text shows it in text mode and is left empty
                // in title mode.
                _attributeFilterUI.setText(_showSelectionAsTitle ? "" : _attribute.getSelectionDescription());
            }
            else
            {
                _attributeFilterUI.setText(_context.getString(R.string.choose));
                _attributeFilterUI.setTextTinted(true);
                
            }
        }
        else
        {
            _attributeFilterUI.setText(EM_DASH);
        }
    }

    // Internal =======================================================================================================

    /**
     * Resets the UI
     *
     * @see #init(ActivityBase, EventHandler, AttributeSearchModel, Attribute, boolean)
     */
    private void clearSelection()
    {
        // Restores the attribute's own title, which setSelection may have replaced with the
        // selection.
        _attributeFilterUI.setTitle(_attribute.getTitle());
        updateRight();

        // cross
        _attributeFilterUI.setCrossVisible(false);

        // Bold is only toggled in title mode, since only that mode sets it.
        if (_showSelectionAsTitle)
        {
            _attributeFilterUI.setTitleBoldness(false);
        }
    }

    /**
     * Updates the left depending on the selection state
     *
     * @param selection the labels of the selected values
     */
    private void setSelection(String selection)
    {
        // In title mode the selection replaces the title and the right text is cleared.
        if (_showSelectionAsTitle)
        {
            _attributeFilterUI.setTitle(selection);
            _attributeFilterUI.setTitleBoldness(true);
            _attributeFilterUI.setText("");
        }
        else
        {
            _attributeFilterUI.setText(selection);
        }
        // The cross is visible exactly while a selection is shown.
        _attributeFilterUI.setCrossVisible(true);

    }

    // Inner Classes ==================================================================================================

    @Override
    public void assemble(final @NonNull ComponentFactory factory, final @NonNull AssemblyContext assemblyContext)
    {
        // Runs at factory assembly, before init, so the UI exists by the time init and the other
        // calls reach it.
        _attributeFilterUI = factory.create(AttributeFilterUI.class);
        _attributeFilterUI.setText(_context.getString(R.string.choose));
        _attributeFilterUI.setCrossVisible(false);
        _attributeFilterUI.setOnClickListener(new OnAttributeClickListener());
        _attributeFilterUI.setOnCrossClickListener(new OnCrossClickListener());
    }

    /**
     * Listener for clicks on the cross, i.e. resets the underlying attribute
     */
    private class OnCrossClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // The cross clears only the attribute's selection; reset passes true, this call passes
            // no argument.
            _attribute.resetSelection();
            updateText();
            // Tracking and model propagation run only when a search model was supplied.
            if (_attributeSearchModel != null)
            {
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInformation =
                        new AttributeTrackingInformation(trackCategory, trackContext, DefaultTrackAction.RemoveFilter,
                                _attribute, true);
                _attributeSearchModel.didChangeAttribute(_attribute, trackingInformation);
            }
        }
    }

    /**
     * Listener for clicks on the attribute filter, i.e. presents the attribute edit view
     */
    private class OnAttributeClickListener implements View.OnClickListener, LifecycleListener
    {
        @Override
        public void onClick(View v)
        {
            // The search model may be null here when the two-argument init was used.
            SingleSelectionEditFilterViewController filterViewController = new SingleSelectionEditFilterViewController(_attributeSearchModel, _attribute);
            NavigationController navigationController = new ModalNavigationController();
            navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_DEFAULT);
            // The dialog is shown before the view controller is pushed onto its navigation
            // controller.
            ViewControllerDialog.build(_activity, _eventHandler, navigationController).show();
            navigationController.addViewController(filterViewController);
            // Registers this listener so onDestroy can refresh the row after the edit view closes.
            navigationController.addOnAppearanceListener(this);
        }


        @Override
        public void onDestroy()
        {
            // Called when the edit view is destroyed; picks up any selection made there.
            updateText();
        }

        @Override public void onAppear() { }


        @Override public void onDisappear() { }


        @Override public void onConfigurationChanged(Configuration configuration) { }
    }
}
