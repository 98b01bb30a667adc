package com.pelmeria.android.component;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The activity that hosts the main screen; StartActivity starts the class the component factory
 * names for it.
 */
@ProductId
public interface MainActivity {
}
