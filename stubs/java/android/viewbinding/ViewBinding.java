package android.viewbinding;

// Small stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, which no
// registry serves). ViewDataBinding of the data-binding library implements it.

import android.view.View;

/**
 * A binding of a layout: gives its root view.
 */
public interface ViewBinding {

    View getRoot();
}
