package com.pelmeria.android.component.favorites;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The favorites screen: the articles the user marked as favorite.
 */
@ProductId
public interface FavoriteListViewController extends ViewController {
}
