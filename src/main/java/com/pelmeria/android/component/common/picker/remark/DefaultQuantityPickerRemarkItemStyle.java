/*
 * Provides the key/value row style used by the remark item. The style object is created by the
 * component factory in assemble, so getKeyValueItemStyle returns null until assemble has run.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = QuantityPickerRemarkItemStyle.class)
public class DefaultQuantityPickerRemarkItemStyle implements QuantityPickerRemarkItemStyle, ComponentAssembly {

    private KeyValueItemStyle _keyValueItemStyle;

    @NonNull
    @Override
    public KeyValueItemStyle getKeyValueItemStyle() {
        return _keyValueItemStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Each call to assemble replaces the previous style instance with a new one from the
        // factory.
        _keyValueItemStyle = factory.create(KeyValueItemStyle.class);
    }
}
