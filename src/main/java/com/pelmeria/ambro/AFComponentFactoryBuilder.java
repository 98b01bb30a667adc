/*
 * Builds component factories rooted at this app's foodservice product path.
 */
package com.pelmeria.ambro;

import com.pelmeria.foodservice.FSComponentFactoryBuilder;

public class AFComponentFactoryBuilder extends FSComponentFactoryBuilder {
    public AFComponentFactoryBuilder() {
        super("commerce/foodservice/ambro");
    }
}
