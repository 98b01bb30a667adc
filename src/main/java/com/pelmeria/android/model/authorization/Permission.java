package com.pelmeria.android.model.authorization;

/**
 * A permission is identified by its name string alone; the constants below are the names the app
 * checks against.
 */
public class Permission {
    /**
     * Basket related permissions
     */

    // basket permission to view prices
    public static final Permission READ_GROSS_PRICE = new Permission("GROSSPRICE_READ_PERMISSION");
    /**
     * Net price and catalog reading are not in the default role and must be granted explicitly.
     */
    public static final Permission READ_NET_PRICE = new Permission("NETPRICE_READ_PERMISSION");
    public static final Permission VIEW_CATALOG = new Permission("CATALOG_READ_PERMISSION");

    // basket permission to view stock
    public static final Permission READ_STOCK = new Permission("STOCK_READ_PERMISSION");

    // basket permission to create a new address (billing, delivery)
    public static final Permission CREATE_ADDRESS = new Permission("ADDRESS_CREATE_PERMISSION");

    // basket permission to modify an existing address (billing, delivery)
    public static final Permission UPDATE_ADDRESS = new Permission("ADDRESS_UPDATE_PERMISSION");

    // basket permission to view the current basket
    public static final Permission READ_BASKET = new Permission("BASKET_READ_PERMISSION");

    // basket permission to modify the basket
    public static final Permission UPDATE_BASKET = new Permission("BASKET_UPDATE_PERMISSION");

    // permission to read an existing address (billing, delivery)
    public static final Permission READ_ADDRESS = new Permission("ADDRESS_READ_PERMISSION");

    // permission to delete an existing address (billing, delivery)
    public static final Permission DELETE_ADDRESS = new Permission("ADDRESS_DELETE_PERMISSION");

    // permission to view the current order
    public static final Permission READ_ORDER = new Permission("ORDER_READ_PERMISSION");

    // permission to edit position texts
    public static final Permission POSITION_TEXT_PERMISSION = new Permission("POSITION_TEXT_PERMISSION");

    // permission to view the current contract
    public static final Permission READ_CONTRACT = new Permission("CONTRACT_READ_PERMISSION");

    // permission to create a new contract
    public static final Permission CONTRACT_CREATE_PERMISSION = new Permission("CONTRACT_CREATE_PERMISSION");

    // permission to modify the current contract
    public static final Permission CONTRACT_UPDATE_PERMISSION = new Permission("CONTRACT_UPDATE_PERMISSION");

    // permission to delete the current contract
    public static final Permission CONTRACT_DELETE_PERMISSION = new Permission("CONTRACT_DELETE_PERMISSION");

    // permission to create a ShoppingList
    public static final Permission CREATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_CREATE_PERMISSION");

    // permission to update an existing ShoppingList
    public static final Permission UPDATE_SHOPPINGLIST = new Permission("SHOPPINGLIST_UPDATE_PERMISSION");

    // permission to read an existing ShoppingList
    public static final Permission READ_SHOPPINGLIST = new Permission("SHOPPINGLIST_READ_PERMISSION");

    // permission to update an the Name of an ShoppingList
    public static final Permission UPDATE_SHOPPINGLIST_NAME = new Permission("SHOPPINGLIST_UPDATE_NAME_PERMISSION");

    private String _name;

    public Permission(String name) {
        _name = name;

    }

    /**
     * Equality rests only on the name, so a permission built from a stored or server string
     * matches the constant with the same name.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Permission other = (Permission) obj;
        if (_name == null) {
            if (other._name != null)
                return false;
        } else if (!_name.equals(other._name))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null name hashes to 0 and equals only another null name, matching equals.
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return _name;
    }

    public String getName() {
        return _name;
    }

}
