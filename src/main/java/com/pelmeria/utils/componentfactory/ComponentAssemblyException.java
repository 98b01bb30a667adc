package com.pelmeria.utils.componentfactory;

/**
 * Exception thrown if the component factory failed to assemble the component.
 */
public class ComponentAssemblyException extends RuntimeException
{


    /**
     * Wraps the underlying cause and names the productId that failed to assemble.
     */
    public ComponentAssemblyException(Class<?> productId, Exception e)
    {
        super("Failed to assemble " + productId.getName(), e);
    }

}
