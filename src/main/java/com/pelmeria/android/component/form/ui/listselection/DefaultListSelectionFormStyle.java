/*
 * Builds the default look of a list selection form: a white, padded, full-width horizontal row
 * holding an edit text that fills the spare width and a vertically centred disclosure icon.
 * assemble creates the three child styles from the component factory and configures them. The
 * getters return whatever assemble or the setters last stored, so assemble must run before any
 * getter is read.
 */
package com.pelmeria.android.component.form.ui.listselection;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * <p>
 * Default implementation for a list selection form style.
 * </p>
 */
@Product(path = "commerce", productId = ListSelectionFormStyle.class)
public class DefaultListSelectionFormStyle implements ListSelectionFormStyle, ComponentAssembly {

    @NonNull
    private LinearLayoutStyle _containerStyle;

    @NonNull
    private EditTextStyle _editTextStyle;

    @NonNull
    private ImageStyle _disclosureStyle;

    /**
     * Lint's right-to-left check is suppressed because the padding below is set with absolute left
     * and right sides, not start and end.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        // Container
        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setOrientation(LinearLayout.HORIZONTAL);
        _containerStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Copies each side of the theme's default padding onto the container, one side at a time.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setBackgroundColor(Color.WHITE);

        // The edit text that displays the result of the spinner selection
        _editTextStyle = factory.create(EditTextStyle.class);
        // A zero width with weight 1 gives the edit text all the row space left after the icon.
        // For example, a 400 pixel row with a 40 pixel icon leaves 360 pixels for the text.
        _editTextStyle.setWidth(0f);
        _editTextStyle.setWeight(1.0f);

        // The disclosure icon
        _disclosureStyle = factory.create(ImageStyle.class);
        _disclosureStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @Override
    @NonNull
    public EditTextStyle getEditTextStyle() {
        return _editTextStyle;
    }

    @Override
    @NonNull
    public ImageStyle getDisclosureStyle() {
        return _disclosureStyle;
    }

    /**
     * Each setter replaces the style built in assemble. Call it before the style is applied to a
     * form so the change shows.
     */
    @Override
    public void setContainerStyle(@NonNull LinearLayoutStyle style) {
        _containerStyle = style;
    }

    @Override
    public void setEditTextStyle(@NonNull EditTextStyle style) {
        _editTextStyle = style;
    }

    @Override
    public void setDisclosureStyle(@NonNull ImageStyle style) {
        _disclosureStyle = style;
    }
}
