/*
 * Composes a row from four children inside a linear layout: an icon loaded through an icon
 * controller, a key text, a value text and an image widget. Each child starts hidden and is shown
 * only once a setter gives it real content, so unset parts take no space. The view and visibility
 * belong to the container, and styles are fanned out to the children. assemble must run before any
 * other call because it creates them all.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

@Product(
        path = "commerce",
        productId = KeyValueItemUI.class
)
public class DefaultKeyValueItemUI implements KeyValueItemUI, ComponentAssembly
{
    private LinearLayoutUI  _container;
    private IconController  _iconController;
    private TextUI          _key;
    private TextUI          _value;
    private ImageUI         _widget;

    /**
     * Must be injected before setKey or setValue is called with a nonzero resource id.
     */
    @Inject
    private Context         _context;


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        _iconController = factory.create(IconController.class);
        _iconController.getIcon().setVisibility(View.GONE);

        _key = factory.create(TextUI.class);
        _key.setVisibility(View.GONE);

        _value = factory.create(TextUI.class);
        _value.setVisibility(View.GONE);

        _widget = factory.create(ImageUI.class);
        _widget.setVisibility(View.GONE);

        // The order of adding sets the row order: icon, key, value, widget.
        _container.addElement(_iconController.getIcon());
        _container.addElement(_key);
        _container.addElement(_value);
        _container.addElement(_widget);

        applyStyle(factory.create(KeyValueItemStyle.class));
        // Rows show a disclosure icon by default; callers remove it with hideWidget(true) or
        // setWidget(0).
        setWidget(R.drawable.disclosure);
    }


    @Override
    public void applyStyle(KeyValueItemStyle style) {
        LinearLayoutStyle containerStyle = style.getContainerStyle();
        _container.applyStyle(containerStyle);

        ImageStyle imageStyle = style.getIconStyle();
        _iconController.applyStyle(imageStyle);

        TextStyle keyStyle = style.getKeyStyle();
        _key.applyStyle(keyStyle);

        TextStyle valueStyle = style.getValueStyle();
        _value.applyStyle(valueStyle);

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
        _container.setVisibility(visibility);
    }


    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }


    @Override
    public void setIcon(Ident32 iconId) {
        _iconController.setIconId(iconId);
        _iconController.getIcon().setVisibility((iconId != null) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setPlaceholder(int placeholderResId) {
        _iconController.setPlaceholderId(placeholderResId);
        _iconController.getIcon().setVisibility((placeholderResId != 0) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setKey(CharSequence text) {
        _key.setText(text);
        _key.setVisibility((text != null) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setKey(int textResId) {
        if (textResId == 0) {
            setKey((CharSequence)null);
        } else {
            setKey(_context.getString(textResId));
        }
    }


    @Override
    public void setValue(CharSequence text) {
        _value.setText(text);
        _value.setVisibility((text != null) ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setValue(int textResId) {
        if (textResId == 0) {
            setValue((CharSequence)null);
        } else {
            setValue(_context.getString(textResId));
        }
    }


    @Override
    public void setWidget(int drawableResId) {
        _widget.setImageResourceId(drawableResId);
        hideWidget(drawableResId == 0);
    }


    @Override
    public void setWidget(@Nullable Drawable drawable) {
        _widget.setImageDrawable(drawable);
        hideWidget((drawable == null));
    }


    @Override
    public void setWidget(@Nullable Bitmap bitmap) {
        _widget.setImageBitmap(bitmap);
        hideWidget((bitmap == null));
    }


    /**
     * Changes only visibility, not the image: hideWidget(false) after setWidget(null) shows an
     * empty widget, and a later setWidget call sets visibility again from its own argument.
     */
    @Override
    public void hideWidget(boolean doHide) {
        _widget.setVisibility(doHide ? View.GONE : View.VISIBLE);
    }
}
