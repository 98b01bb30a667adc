/*
 * Builds a store-detail list row that shows a store's name above its two-line postal address.
 * assemble must run before getView, setModel or applyStyle, because it creates the container and
 * both text views, adds them to one linear layout and applies the style the factory supplies.
 * setModel then writes the store name into the title and a formatted address into the text view.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = StoreDetailAddressItem.class)
public class DefaultStoreDetailAddressItem implements StoreDetailAddressItem, ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _text;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _container = componentFactory.create(LinearLayoutUI.class);
        _title = componentFactory.create(TextUI.class);
        _text = componentFactory.create(TextUI.class);

        // Insertion order fixes the display order: the title is added first and the address text
        // goes below it.
        _container.addElement(_title);
        _container.addElement(_text);

        StoreDetailAddressItemStyle style = componentFactory.create(StoreDetailAddressItemStyle.class);
        // Styling waits until all three views exist, because applyStyle writes to the container,
        // the title and the text.
        applyStyle(style);
    }

    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull StoreDetailAddressItemModel model) {
        _title.setText(model.store.getName());
        _text.setText(createAddressText(model.store));
    }

    @Override
    public void applyStyle(@NonNull StoreDetailAddressItemStyle styles) {
        _container.applyStyle(styles.getContainerStyle());
        _title.applyStyle(styles.getTitleStyle());
        _text.applyStyle(styles.getTextStyle());
    }

    /**
     * Builds the street line with an optional number, a newline, then the zip and town. For
     * example, street "Main", number "5", zip "1010" and town "Linz" give "Main 5\n1010 Linz". It
     * is protected, so subclasses may override the format.
     */
    protected String createAddressText(@NonNull Store store) {
        PostalAddress address = store.getPostalAddress();
        String addressNumberLine = address.getStreet();
        String streetNumber = address.getStreetNumber();
        // With a null street number the first line is just the street, with no trailing space.
        if (streetNumber != null) {
            addressNumberLine += " " + streetNumber;
        }
        String areaCodeLine = address.getZip() + " " + address.getTown();

        return addressNumberLine + "\n" + areaCodeLine;
    }
}
