/*
 * Uses the default foodservice article information controller and, after it attaches its view,
 * limits the name text to at most two lines.
 */
package com.pelmeria.ambro.component.catalog.articleinformation;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ambro.R;
import com.pelmeria.foodservice.component.catalog.articleinformation.FSArticleInformationController;
import com.pelmeria.foodservice.component.catalog.articleinformation.FSDefaultArticleInformationController;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = FSArticleInformationController.class, path = "commerce/foodservice/ambro")
public class AmbroArticleInformationController extends FSDefaultArticleInformationController {

    @Override
    public void attachView(@NonNull ViewGroup container) {
        super.attachView(container);
        TextView name = container.findViewById(R.id.name);
        // This runs after super.attachView, so it replaces any line limit the base controller set
        // on the name view.
        name.setMaxLines(2);
    }
}
