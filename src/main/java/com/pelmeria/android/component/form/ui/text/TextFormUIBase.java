/*
 * Implements the text form as a view tree built once in assemble: a frame container holding a
 * hidden helper text and a row. The row holds the edit text and an icon container whose last child
 * is a read-only marker icon. Clicks and focus on the container move focus to the edit text and
 * open the keyboard unless the form is read-only, while the edit text's own focus shows or hides
 * the helper text. applyStyle must follow assemble, and both it and the helper text changes choose
 * the icon placement through applyIconContainerStyle. Most other methods forward to the edit text.
 */
package com.pelmeria.android.component.form.ui.text;

import android.content.Context;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

abstract class TextFormUIBase implements
        TextFormUI,
        ComponentAssembly,
        OnClickListener,
        OnFocusChangeListener
{
    /**
     * Used by addIcon to create icon views after assembly.
     */
    @Inject
    private ComponentFactory _factory;

    /**
     * Used to resolve string resources in setName and to open the soft keyboard.
     */
    @Inject
    private Context _context;

    @NonNull
    private FrameLayoutUI _container;

    @NonNull
    private LinearLayoutUI _textContainer;

    @NonNull
    private EditTextUI _editText;

    @NonNull
    private LinearLayoutUI _iconContainer;

    @NonNull
    private TextUI _helperText;

    /**
     * Copy of the styled icon container settings with end-bottom gravity; assemble creates it and
     * applyStyle fills it.
     */
    private LinearLayoutStyle _focusedIconContainerStyle;

    /**
     * Icons added through addIcon, in the same order as their views, which sit at positions 0 to
     * size minus 1 ahead of the read-only icon.
     */
    @NonNull
    private List<ImageUI> _icons = new ArrayList<>();

    /**
     * Null until the first setReadOnly call, which assemble makes; the unboxing reads in
     * onTextUIFocusChanged and applyIconContainerStyle depend on that.
     */
    private Boolean _isReadonly;

    /**
     * Null until applyStyle runs; two-argument addIcon, showHelperText and hideHelperText check
     * it.
     */
    @Nullable
    private TextFormStyle _style;

    /**
     * Marker shown only while read-only; it is not in _icons, so applyStyle does not restyle it.
     */
    private ImageUI _readyOnlyIcon;

    @CallSuper
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(FrameLayoutUI.class);

        // Container is responsible for opening the virtual keyboard
        _container.getRoot().setOnClickListener(this);
        _container.getRoot().setOnFocusChangeListener(this);

        _helperText = factory.create(TextUI.class);
        // Stays hidden until the edit text gains focus while the form is editable.
        _helperText.setVisibility(View.GONE);
        _textContainer = factory.create(LinearLayoutUI.class);
        _container.addChild(_helperText);
        _container.addChild(_textContainer);

        _editText = factory.create(EditTextUI.class);
        // Separate from the container's focus listener; this one only toggles the helper text.
        _editText.setOnFocusChangeListener(this::onTextUIFocusChanged);

        _iconContainer = factory.create(LinearLayoutUI.class);
        _textContainer.addElement(_editText);
        _textContainer.addElement(_iconContainer);

        _readyOnlyIcon = factory.create(ImageUI.class);
        _readyOnlyIcon.setImageResourceId(R.drawable.ic_read_only);
        // Added before any icon, so addIcon, which inserts at positions counted from zero, keeps
        // it at the end of the container.
        _iconContainer.addElement(_readyOnlyIcon);
        final ImageStyle imageStyle = factory.create(ImageStyle.class);
        imageStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        imageStyle.setLayoutGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        _readyOnlyIcon.applyStyle(imageStyle);

        _focusedIconContainerStyle = factory.create(LinearLayoutStyle.class);

        // The field starts as null, so the change check passes: the Boolean gets a value and the
        // read-only icon is hidden. Without this call, the first edit text focus event would unbox
        // a null.
        setReadOnly(false);
    }

    @Override
    public void applyStyle(@NonNull TextFormStyle textFormStyle) {
        _style = textFormStyle;
        // Copies the icon container settings so the focused variant differs only in gravity.
        _focusedIconContainerStyle.copyFrom(textFormStyle.getIconContainerStyle());
        _focusedIconContainerStyle.setLayoutGravity(Gravity.END | Gravity.BOTTOM);
        applyStyleInternally(_style);
    }

    @Override
    public void setListener(@Nullable EditTextListener editTextListener) {
        _editText.setListener(editTextListener);
    }

    @Override
    public void setOnEnterAction(@NonNull Runnable runnable) {
        // Acts only on the key-up of Enter, so the action runs once per press, and consumes that
        // event. Other keys and Enter's key-down return false, so they are not consumed.
        _editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                runnable.run();
                return true;
            }
            return false;
        });
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        // Objects.equals handles the initial null, and an unchanged value skips the view updates.
        if (!Objects.equals(_isReadonly, isReadOnly)) {
            _isReadonly = isReadOnly;
            _editText.setReadOnly(_isReadonly);
            _readyOnlyIcon.setVisibility(_isReadonly ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setName(@NonNull CharSequence name) {
        _editText.setName(name);
    }

    @Override
    public void setName(@StringRes int name) {
        // Resolves the resource through the injected context before passing the text to the edit
        // text.
        _editText.setName(_context.getString(name));
    }

    @Override
    public void addIcon(@DrawableRes int icon) {
        addIcon(icon, null);
    }

    @Override
    public void addIcon(@DrawableRes int icon, @Nullable OnClickListener iconClickListener) {
        // Falls back to the form's icon style once applyStyle has run. Before that the icon is
        // left unstyled, but a later applyStyle styles it along with the others.
        addIcon(icon, iconClickListener, _style != null ? _style.getIconStyle() : null);
    }

    @Override
    public void addIcon(@DrawableRes int icon, @Nullable OnClickListener iconClickListener, @Nullable ImageStyle iconStyle) {
        final ImageUI iconUI = _factory.create(ImageUI.class);
        iconUI.setImageResourceId(icon);
        iconUI.getRoot().setOnClickListener(iconClickListener);

        _icons.add(iconUI);
        // Inserting at size minus 1 places each new icon after the earlier ones and before the
        // read-only icon. For example, with two icons already added, the third goes to position 2
        // and the read-only icon moves from 2 to 3.
        _iconContainer.addElementAtPosition(iconUI, _icons.size() - 1);
        if (iconStyle != null) {
            // Any later applyStyle replaces a style passed here with the form's icon style.
            iconUI.applyStyle(iconStyle);
        }
    }

    @Override
    public void removeIcon(int index) {
        // The view and the list entry are both removed, so later add positions and restyling no
        // longer count it.
        _icons.remove(index);
        _iconContainer.removeElementAtPosition(index);
    }

    @Override
    @Nullable
    public CharSequence getText() {
        return _editText.getText();
    }

    @Override
    public void setText(@Nullable CharSequence text) {
        _editText.setText(text);
    }

    @Override
    public void setMaxLength(int maxLength) {
        _editText.setMaxLength(maxLength);
    }

    @Override
    public void setHelperText(@Nullable CharSequence text) {
        _helperText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // A click does nothing while the form is read-only, so the keyboard stays closed.
        if (!isReadonly()) {
            focusEditTextAndShowKeyboard();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only focus the edit text view if the container gains focus and the form is editable
        if (hasFocus && !isReadonly()) {
            focusEditTextAndShowKeyboard();
        }
    }

    @NonNull
    protected FrameLayoutUI getContainer() {
        return _container;
    }

    @NonNull
    protected TextUI getHelperText() {
        return _helperText;
    }

    @NonNull
    protected LinearLayoutUI getTextContainer() {
        return _textContainer;
    }

    @NonNull
    protected EditTextUI getEditText() {
        return _editText;
    }

    @NonNull
    protected LinearLayoutUI getIconContainer() {
        return _iconContainer;
    }

    @NonNull
    protected List<ImageUI> getIcons() {
        return _icons;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setAutofillHints(@Nullable String... autofillHints) {
        _editText.setAutofillHints(autofillHints);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setImportantForAutofill(int importantForAutofill) {
        _editText.setImportantForAutofill(importantForAutofill);
    }

    public void onTextUIFocusChanged(View v, boolean hasFocus) {
        // Unboxes _isReadonly, which holds a value once assemble has run. Losing focus, or gaining
        // it while read-only, hides the helper text.
        if (hasFocus && !_isReadonly) {
            showHelperText();
        } else {
            hideHelperText();
        }
    }

    private void applyStyleInternally(@NonNull TextFormStyle textFormStyle) {
        // The icon container goes through applyIconContainerStyle so that a focused form keeps its
        // bottom placement.
        _container.applyStyle(textFormStyle.getContainerStyle());
        _helperText.applyStyle(textFormStyle.getHelperTextStyle());
        _textContainer.applyStyle(textFormStyle.getTextContainerStyle());
        _editText.applyStyle(textFormStyle.getEditTextStyle());
        applyIconContainerStyle(textFormStyle.getIconContainerStyle());

        // Only icons from addIcon are restyled; the read-only marker keeps the style set in
        // assemble.
        for (ImageUI iconUI : _icons) {
            iconUI.applyStyle(textFormStyle.getIconStyle());
        }
    }

    private void applyIconContainerStyle(@NonNull LinearLayoutStyle iconContainerStyle) {
        // The bottom-end variant is used only while the edit text is focused, the form is editable
        // and the helper text is non-empty. For example, a focused form with empty helper text
        // still gets the unfocused placement.
        if (_editText.hasFocus() && !_isReadonly && hasHelperText()) {
            _iconContainer.applyStyle(_focusedIconContainerStyle);
        } else {
            _iconContainer.applyStyle(iconContainerStyle);
        }
    }

    private boolean hasHelperText() {
        // Empty helper text counts as absent even while the helper view is visible.
        return !_helperText.getText().isEmpty();
    }

    private boolean isReadonly() {
        // Treats the unset state as editable.
        return _isReadonly != null && _isReadonly;
    }

    private void focusEditTextAndShowKeyboard() {
        _editText.requestFocus();
        // Focus is requested before the keyboard is opened for the edit text's view.
        SoftKeyboardUtil.showKeyboard(_context, _editText.getRoot());
    }

    private void showHelperText() {
        _helperText.setVisibility(View.VISIBLE);
        // Icon placement is only adjusted once applyStyle has run.
        if (_style != null) {
            applyIconContainerStyle(_style.getIconContainerStyle());
        }
    }

    private void hideHelperText() {
        _helperText.setVisibility(View.GONE);
        // Re-evaluates placement so the icons return to the unfocused position.
        if (_style != null) {
            applyIconContainerStyle(_style.getIconContainerStyle());
        }
    }
}
