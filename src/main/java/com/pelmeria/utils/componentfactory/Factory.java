package com.pelmeria.utils.componentfactory;

/**
 * Global access to the application's component factory, for code without an App reference.
 */
public class Factory
{
    /**
     * Set by App when the component factory is built.
     */
    public static ComponentFactory instance;
}
