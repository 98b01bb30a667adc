/*
 * Builds a list row view: a container holding an icon, a text column with a primary line over a
 * secondary line, and a trailing widget image. assemble creates the parts, nests them, applies a
 * default TwoLinesItemStyle from the factory and shows a disclosure image as the widget. The icon
 * and both text lines start hidden as GONE. Each setter switches its part to VISIBLE or GONE
 * depending on whether the value is null or zero, so parts that are not set take no space.
 * assemble must run before any other method, because they all use the fields it fills.
 */
package com.pelmeria.android.ui.item.twolines;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TwoLinesItemUI.class)
class DefaultTwoLinesItemUI implements TwoLinesItemUI, ComponentAssembly {

    /**
     * Filled in by the factory; it is used only to turn string resource ids into text.
     */
    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private IconController _iconController;
    private LinearLayoutUI _textContainer;
    private TextUI _primaryText;
    private TextUI _secondaryText;
    private ImageUI _widget;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _iconController = factory.create(IconController.class);
        // Hidden until setIcon or setPlaceholder gives it something to show.
        _iconController.getIcon().setVisibility(View.GONE);

        _textContainer = factory.create(LinearLayoutUI.class);

        _widget = factory.create(ImageUI.class);
        _widget.setVisibility(View.GONE);

        // The order of adding sets the left-to-right order: icon, then text, then widget.
        _container.addElement(_iconController.getIcon());
        _container.addElement(_textContainer);
        _container.addElement(_widget);

        _primaryText = factory.create(TextUI.class);
        _primaryText.setVisibility(View.GONE);

        _secondaryText = factory.create(TextUI.class);
        _secondaryText.setVisibility(View.GONE);

        _textContainer.addElement(_primaryText);
        _textContainer.addElement(_secondaryText);

        // applyStyle touches every part, so it can run only after all of them are created and
        // nested.
        TwoLinesItemStyle style = factory.create(TwoLinesItemStyle.class);
        applyStyle(style);

        // Each new row shows the disclosure image by default; setWidget(0) or hideWidget(true)
        // removes it.
        setWidget(R.drawable.disclosure);
    }

    @Override
    public void applyStyle(TwoLinesItemStyle style) {
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        _container.applyStyle(containerStyle);

        ImageStyle iconStyle = style.getIconStyle();
        _iconController.applyStyle(iconStyle);

        LinearLayoutStyle textContainerStyle = style.getTextContainerStyle();
        _textContainer.applyStyle(textContainerStyle);

        TextStyle primaryTextStyle = style.getPrimaryTextStyle();
        _primaryText.applyStyle(primaryTextStyle);

        TextStyle secondaryTextStyle = style.getSecondaryTextStyle();
        _secondaryText.applyStyle(secondaryTextStyle);

        ImageStyle widgetStyle = style.getWidgetStyle();
        _widget.applyStyle(widgetStyle);
    }

    @NonNull
    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        // Shows or hides the whole row through its container; the parts keep their own visibility.
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setIcon(Ident32 iconId) {
        // setIcon and setPlaceholder both set the same icon view's visibility, so the last call
        // wins. For example, setPlaceholder(res) followed by setIcon(null) hides the icon even
        // though a placeholder is set.
        _iconController.setIconId(iconId);
        _iconController.getIcon().setVisibility(iconId != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPlaceholder(@DrawableRes int placeholderId) {
        _iconController.setPlaceholderId(placeholderId);
        _iconController.getIcon().setVisibility(placeholderId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryText(String value) {
        _primaryText.setText(value);
        // Only null hides the line; any non-null string keeps it visible.
        _primaryText.setVisibility(value != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryText(@StringRes int primaryTextId) {
        // An id of 0 is taken as "no text" and hides the line instead of being passed to
        // getString.
        if (primaryTextId == 0) {
            setPrimaryText(null);
        } else {
            setPrimaryText(_context.getString(primaryTextId));
        }
    }

    @Override
    public void setSecondaryText(String value) {
        _secondaryText.setText(value);
        _secondaryText.setVisibility(value != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecondaryText(@StringRes int secondaryTextId) {
        // Same rule as the primary line: 0 hides the secondary line.
        if (secondaryTextId == 0) {
            setSecondaryText(null);
        } else {
            setSecondaryText(_context.getString(secondaryTextId));
        }
    }

    @Override
    public void setWidget(@DrawableRes int widgetId) {
        _widget.setImageResourceId(widgetId);
        // An id of 0 hides the widget; any other id shows it.
        _widget.setVisibility(widgetId != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideWidget(boolean value) {
        // Changes only visibility and leaves the image as it is, so hideWidget(false) shows the
        // widget even after setWidget(0).
        _widget.setVisibility(value ? View.GONE : View.VISIBLE);
    }

}
