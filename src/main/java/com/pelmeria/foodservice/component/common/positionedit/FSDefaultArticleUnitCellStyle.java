/*
 * Default factory product for the article unit cell style. assemble builds a single text style and
 * getTextStyle returns it, so the style must be assembled before it is read.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice",
         productId = FSArticleUnitCellStyle.class)
public class FSDefaultArticleUnitCellStyle
        implements
                    FSArticleUnitCellStyle
{
    /**
     * Null until assemble has run.
     */
    private TextStyle _textStyle;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context)
    {
        _textStyle = componentFactory.create(TextStyle.class);
        // A width of 0 with weight 1 makes the cells share a horizontal row equally, so three
        // units each get a third of the width.
        _textStyle.setWidth(0);
        _textStyle.setWeight(1);
        _textStyle.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        _textStyle.setMinHeight(48.0f);
        _textStyle.setGravity(Gravity.CENTER);
        _textStyle.setTextSize(16);
        _textStyle.setPaddingTop(8);
        _textStyle.setPaddingRight(8);
        _textStyle.setPaddingBottom(8);
        _textStyle.setPaddingLeft(8);
        // The background drawable is what marks each cell visually.
        _textStyle.setBackgroundResourceId(R.drawable.article_unit_bg);
    }

    @NonNull
    public TextStyle getTextStyle()
    {
        // Returns null if assemble has not been called yet.
        return _textStyle;
    }
}
