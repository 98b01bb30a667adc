/*
 * Holds the six sub-styles of a text form and fills them with shared defaults in assemble. The
 * defaults are a full-width white container with the theme padding, a small light helper text at
 * the right, a horizontal row in which the edit text takes the free width beside the icon
 * container, and fixed-size icons. Subclasses call super.assemble first and then adjust these
 * objects through the getters. The setters swap a whole sub-style object and copy nothing.
 */
package com.pelmeria.android.component.form.ui.text;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

abstract class TextFormStyleBase implements TextFormStyle, ComponentAssembly {

    /**
     * All six fields stay null until assemble runs, despite the NonNull marks, so the getters must
     * not be called before it.
     */
    @NonNull
    private FrameLayoutStyle _containerStyle;

    @NonNull
    private TextStyle _helperTextStyle;

    @NonNull
    private LinearLayoutStyle _textContainerStyle;

    @NonNull
    private EditTextStyle _editTextStyle;

    @NonNull
    private LinearLayoutStyle _iconContainerStyle;

    @NonNull
    private ImageStyle _iconStyle;

    /**
     * RtlHardcoded is suppressed because the helper text uses Gravity.RIGHT rather than END.
     */
    @SuppressLint("RtlHardcoded")
    @CallSuper
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _containerStyle = factory.create(FrameLayoutStyle.class);
        _containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        final Padding defaultPadding = AppTheme.getDefaultPadding();
        _containerStyle.setPaddingTop(defaultPadding.top);
        _containerStyle.setPaddingBottom(defaultPadding.bottom);
        _containerStyle.setPaddingLeft(defaultPadding.left);
        _containerStyle.setPaddingRight(defaultPadding.right);
        _containerStyle.setBackgroundColor(Color.WHITE);

        _helperTextStyle = factory.create(TextStyle.class);
        // The helper text and the text row are both children of the same container. While focused,
        // editable helper text is showing, TextFormUIBase moves the icons to the bottom end.
        _helperTextStyle.setLayoutGravity(Gravity.RIGHT);
        _helperTextStyle.setTextColor(0xFF9E9E9E);
        _helperTextStyle.setTextSize(11);
        _helperTextStyle.setFontFamily("sans-serif-light");

        _textContainerStyle = factory.create(LinearLayoutStyle.class);
        _textContainerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _textContainerStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        _textContainerStyle.setOrientation(LinearLayout.HORIZONTAL);

        _editTextStyle = factory.create(EditTextStyle.class);
        // Width 0 with weight 1 makes the edit text take whatever width the icon container leaves
        // in the horizontal row.
        _editTextStyle.setWidth(0);
        _editTextStyle.setWeight(1);
        // Transparent, so the edit text draws no background of its own over the white container.
        _editTextStyle.setBackgroundColor(Color.TRANSPARENT);

        _iconContainerStyle = factory.create(LinearLayoutStyle.class);
        // This is the unfocused placement; TextFormUIBase copies it and switches the gravity to
        // end and bottom to get the focused variant.
        _iconContainerStyle.setLayoutGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        _iconStyle = factory.create(ImageStyle.class);
        // Used for icons added through addIcon without an explicit style, and applied again to
        // every added icon on each applyStyle.
        _iconStyle.setWidth(16);
        _iconStyle.setHeight(16);
    }

    @NonNull
    @Override
    public FrameLayoutStyle getContainerStyle() {
        return _containerStyle;
    }

    @NonNull
    @Override
    public TextStyle getHelperTextStyle() {
        return _helperTextStyle;
    }

    @NonNull
    @Override
    public LinearLayoutStyle getTextContainerStyle() {
        return _textContainerStyle;
    }

    @NonNull
    @Override
    public EditTextStyle getEditTextStyle() {
        return _editTextStyle;
    }

    @NonNull
    @Override
    public LinearLayoutStyle getIconContainerStyle() {
        return _iconContainerStyle;
    }

    @NonNull
    @Override
    public ImageStyle getIconStyle() {
        return _iconStyle;
    }

    @Override
    public void setContainerStyle(@NonNull FrameLayoutStyle containerStyle) {
        // The caller's object is stored as is, so later changes to it are shared with this style.
        _containerStyle = containerStyle;
    }

    @Override
    public void setHelperTextStyle(@NonNull TextStyle helperTextStyle) {
        _helperTextStyle = helperTextStyle;
    }

    @Override
    public void setTextContainerStyle(@NonNull LinearLayoutStyle textContainerStyle) {
        _textContainerStyle = textContainerStyle;
    }

    @Override
    public void setEditTextStyle(@NonNull EditTextStyle editTextStyle) {
        _editTextStyle = editTextStyle;
    }

    @Override
    public void setIconContainerStyle(@NonNull LinearLayoutStyle iconContainerStyle) {
        _iconContainerStyle = iconContainerStyle;
    }

    @Override
    public void setIconStyle(@NonNull ImageStyle iconStyle) {
        _iconStyle = iconStyle;
    }
}
