/*
 * Wraps the array of shop configurations that the serializer reads as a single positional field.
 * The getter and setter pass the array itself, and toString prints one configuration per line.
 */
package com.pelmeria.android.resources.shop;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ShopConfigurationList {
    
    @SerializableField(position = 0, type = 23)
    private ShopConfiguration[] _shopConfigurations;
    
    public ShopConfiguration[] getShopConfigurations() {
        return _shopConfigurations;
    }

    public void setShopConfigurations(ShopConfiguration[] shopConfigurations) {
        _shopConfigurations = shopConfigurations;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append("Shop configurations:\n");
        // Requires the array to be set, since a null array throws NullPointerException here; null
        // elements just print as "null".
        for(int i = 0; i < _shopConfigurations.length; i++) {
            res.append(_shopConfigurations[i]).append("\n");
        }
        return res.toString();
    }
}
