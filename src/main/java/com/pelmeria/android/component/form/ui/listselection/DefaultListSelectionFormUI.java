package com.pelmeria.android.component.form.ui.listselection;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.divider.ViewUI;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Default implementation for a list selection form
 * </p>
 */
@Product(path = "commerce", productId = ListSelectionFormUI.class)
public class DefaultListSelectionFormUI implements ListSelectionFormUI, ComponentAssembly,
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Inject private Context _context;
    @Inject private ComponentFactory _factory;

    // A wrapper container that holds the container and a click view
    @NonNull private FrameLayoutUI _wrapper;

    // The container housing the element components
    @NonNull private LinearLayoutUI _container;

    // The view used to monitor onClick events on the containing frame layout
    @NonNull private ViewUI _clickView;

    // The spinner handles item selection
    @NonNull private CustomSpinner _spinner;

    // A custom edit text for displaying the result
    @NonNull private EditTextUI _editText;

    // A disclosure icon to hint that a selection will be made
    @NonNull private ImageUI _disclosure;

    // An icon that displays when in read only state
    private ImageUI _readyOnlyIcon;

    // Option entries to choose from
    @NonNull private final List<CharSequence> _options = new ArrayList<>();

    // The ListSelection listener which gets notified of item selection changes
    @Nullable private ListSelectionListener _listener;

    // The previously selected value. We drive events from here to avoid the firing of an item
    // selection when it has already been set.
    private int _lastValue = 0;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _spinner = new CustomSpinner(_context);
        _spinner.setOnItemSelectedListener(this);

        // The wrapper frame layout containing two layers; the primary container and a sibling view on top of it to monitor click events
        _wrapper = factory.create(FrameLayoutUI.class);

        // Layer 1 is where the form elements are contained (text + disclosure icon)
        _container = factory.create(LinearLayoutUI.class);

        // Layer 2 is the view used for monitoring click events
        _clickView = factory.create(ViewUI.class);

        // Assemble layers and add the click event monitor
        _wrapper.addChild(_container);
        // Added after the container so it sits above it in the frame and receives every tap. The
        // text field and icon below never get the click.
        _wrapper.addChild(_clickView);
        _clickView.getRoot().setOnClickListener(this);

        _editText = factory.create(EditTextUI.class);

        _disclosure = factory.create(ImageUI.class);
        _disclosure.setImageResourceId(R.drawable.disclosure);

        // Add edit text and disclosure icon to the container
        _container.addElement(_editText);
        _container.addElement(_disclosure);

        // Setup the read only icon for when the selection is read only
        _readyOnlyIcon = factory.create(ImageUI.class);
        _readyOnlyIcon.setImageResourceId(R.drawable.ic_read_only);
        _container.addElement(_readyOnlyIcon);

        ImageStyle readOnlyStyle = factory.create(ImageStyle.class);
        readOnlyStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        readOnlyStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _readyOnlyIcon.applyStyle(readOnlyStyle);

        setupFocusHack();

        // Apply the default style
        applyStyle(factory.create(ListSelectionFormStyle.class));

        // Default to editable
        setReadOnly(false);
    }

    @Override
    public void applyStyle(@NonNull ListSelectionFormStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _editText.applyStyle(style.getEditTextStyle());
        _disclosure.applyStyle(style.getDisclosureStyle());

        // By default, stretch the container across the width of the view
        FrameLayoutStyle wrapperStyle = _factory.create(FrameLayoutStyle.class);
        wrapperStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        _wrapper.applyStyle(wrapperStyle);

        // By default, allow interaction with it
        ViewStyle clickStyle = _factory.create(ViewStyle.class);
        clickStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        clickStyle.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        clickStyle.setBackgroundColor(Color.TRANSPARENT);
        // Only the ripple shows touch feedback, because the layer's background is transparent over
        // the content.
        clickStyle.setRippleColor(0xFFDCDCDC);

        _clickView.applyStyle(clickStyle);
    }

    @Override
    public void setListener(@Nullable ListSelectionListener listener) {
        _listener = listener;
    }

    @Override
    @NonNull
    public View getRoot() {
        return _wrapper.getRoot();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Read-only mode disables only the click layer, so the dropdown cannot open. The spinner
        // is still set up to change selection when called directly.
        _clickView.getRoot().setEnabled(!readOnly);
        _disclosure.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        _readyOnlyIcon.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setName(@NonNull CharSequence name) {
        _editText.setName(name);
    }

    @Override
    public void setName(@StringRes int resId) {
        String name = _context.getString(resId);
        _editText.setName(name);
    }

    @Override
    public void setOptions(@NonNull List<CharSequence> options) {
        setOptions(options, null);
    }

    @Override
    public void setOptions(@NonNull List<CharSequence> options, @Nullable CharSequence prompt) {
        _options.clear();
        _options.addAll(options);

        // Resets the remembered position to match the prompt row that a new adapter starts on, so
        // a later real selection counts as a change.
        _lastValue = ListSelectionFormUI.NO_SELECTION;
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(_context, R.layout.spinner_item, addPrompt(options, prompt));
        adapter.setDropDownViewResource(R.layout.select_dialog_singlechoice);
        _spinner.setSkipFirstEntry(true);
        _spinner.setAdapter(adapter);
    }

    @Override
    public void setHelperText(@Nullable CharSequence helperText) {
    }

    @Override
    public void setSelectedPosition(int position) {
        // Spinner reserves 0 for the prompt
        _lastValue = position; // Prevent firing of event
        // The spinner's adapter has the prompt at index 0, so a caller position p maps to spinner
        // row p + 1. NO_SELECTION (-1) maps to row 0, the prompt.
        _spinner.setSelection(position + 1);
        displaySelectionText();
    }

    @Override
    public int getSelectedPosition() {
        // Undoes the +1 offset from setSelectedPosition, so the prompt row (0) reads back as
        // NO_SELECTION (-1) and the first option as 0.
        return _spinner.getSelectedItemPosition() - 1; // Spinner reserves 0 for the prompt
    }

    @Override
    public void setVisibility(int visibility) {
        _wrapper.getRoot().setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _wrapper.getRoot().getVisibility();
    }

    @Override
    public void onClick(View view) {
        // Presents the dropdown
        _spinner.performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An item has been selected, display it and notify listeners of the change
        displaySelectionText();
        notifyListener();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Show the prompt
        _spinner.setSelection(0);
        displaySelectionText();
        notifyListener();
    }

    /**
     * Edit texts steal focus on load. This little hack provides it to another
     * hidden text field to avoid that experience.
     */
    private void setupFocusHack() {
        EditText focusHack = new EditText(_context);
        _container.addElement(new ComponentUIBase(focusHack));

        // The real EditText sits somewhere inside EditTextUI's root, so the tree is searched. If
        // none is found this returns null and the next line throws.
        EditText existingText = findEditText(_editText.getRoot());
        existingText.setFocusable(false);
        existingText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                // Posted rather than called at once, so focus moves to the hidden field after the
                // current focus change has finished.
                view.post(focusHack::requestFocus);
            }
        });

        focusHack.setPadding(0, 0, 0, 0);
        // These layout params exist only because the field was added to the container just above.
        // Reordering these steps would leave them null.
        ViewGroup.LayoutParams params = focusHack.getLayoutParams();
        params.height = 0;
        params.width = 0;
    }

    private EditText findEditText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup mVg = (ViewGroup) view;
            int childs = mVg.getChildCount();

            // Depth-first search that returns the first EditText found. Nested groups are checked
            // before later siblings.
            for (int i = 0; i < childs; i++) {
                View mV = mVg.getChildAt(i);

                if (mV instanceof EditText) {
                    return (EditText) mV;
                } else {
                    EditText txt = findEditText(mV);

                    if (txt != null) {
                        return txt;
                    }
                }
            }
            return null;
        }
        return null;
    }

    private void notifyListener() {
        int position = getSelectedPosition();
        // A listener is told only when the position differs from the last one seen. _lastValue is
        // updated even with no listener, so attaching one later does not replay an old change.
        if (_listener != null && _lastValue != position) {
            _listener.onInputChanged(this, position);
        }
        _lastValue = position;
    }
    
    @NonNull
    private List<CharSequence> addPrompt(@NonNull List<CharSequence> options, @Nullable CharSequence prompt) {
        // Work on a copy so the caller's list is left untouched
        List<CharSequence> entries = new ArrayList<>(options);
        // A null prompt still takes row 0 as an empty entry, because every position offset in this
        // class assumes that row exists.
        entries.add(0, prompt == null ? "" : prompt);
        return entries;
    }

    private void displaySelectionText() {
        // Indexes _options, which holds no prompt entry, so it uses the caller-facing position,
        // not the spinner row.
        CharSequence result = getSelectedPosition() == NO_SELECTION ? "" : _options.get(getSelectedPosition());
        _editText.setText(result);
    }
}
