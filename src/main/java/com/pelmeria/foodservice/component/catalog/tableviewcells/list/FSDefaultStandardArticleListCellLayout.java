/*
 * Arranges the two children of a list cell in a relative layout. The first child, the icon frame,
 * is pinned to the start edge across the full height, and the second child, the content, fills the
 * space to its right. Children without ids receive fixed ids, because relative rules refer to
 * siblings by id.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = FSStandardArticleListCellLayout.class)
public class FSDefaultStandardArticleListCellLayout implements FSStandardArticleListCellLayout {
    @Override
    public void layout(@NonNull RelativeLayout layout) {
        // The code below expects child 0 to be the icon frame and child 1 to be the content.
        IfxAssert.debugAssertTrue(layout.getChildCount() == 2, "FSDefaultStandardArticleListCellLayout expects exactly two children");
        View iconFrame = layout.getChildAt(0);

        // An id is assigned only when it is missing, so an id the caller already set is kept and
        // used in the RIGHT_OF rule.
        if (iconFrame.getId() == View.NO_ID) {
            iconFrame.setId(R.id.icon_frame);
        }

        View content = layout.getChildAt(1);

        if (content.getId() == View.NO_ID) {
            content.setId(R.id.cell_information);
        }

        // The cast requires both children to carry RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iconFrame.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        layoutParams = (RelativeLayout.LayoutParams)content.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Together with ALIGN_PARENT_END, this stretches the content from the icon frame's edge to
        // the parent's end edge.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconFrame.getId());
    }
}
