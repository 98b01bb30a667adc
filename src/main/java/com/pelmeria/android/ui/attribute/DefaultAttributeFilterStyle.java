/*
 * Default AttributeFilterStyle built by the component factory. assemble first copies a
 * factory-made LinearLayoutStyle, then overrides the row size and theme background and creates the
 * three child styles; because copyFrom runs first, these overrides win over the defaults. The
 * title and right text share padding and vertical centering through initCommonTextStyle and differ
 * in width and font family. copyFrom also clones from another style, carrying over the linear
 * layout fields and, when the source is an AttributeFilterStyle, its child styles.
 */
package com.pelmeria.android.ui.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = AttributeFilterStyle.class, path = "commerce")
public class DefaultAttributeFilterStyle extends StyleBase implements AttributeFilterStyle
{

    private TextStyle _titleStyle;
    private TextStyle _textStyle;
    private ImageStyle _crossStyle;
    /**
     * These fields hold the linear layout properties; assemble fills them from the factory default
     * through copyFrom.
     */
    private int _gravity;
    private int _orientation;
    private boolean _baselineAligned;

    /**
     * assemble reads this to resolve the row background, so it must be injected before assemble
     * runs.
     */
    @Inject
    private Context _context;

    public DefaultAttributeFilterStyle(){}


    @Override
    @SuppressLint("RtlHardcoded")
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext)
    {
        super.assemble(factory, assemblyContext);
        LinearLayoutStyle layoutStyle = factory.create(LinearLayoutStyle.class); // default
        copyFrom(layoutStyle);

        // Heights are in dp (StyleUtil.heightInPixel converts them), so the row is 56 dp tall; the
        // MATCH_PARENT width is negative and passes through that conversion unchanged.
        setHeight(56);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundResourceId(ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeListItemBackground));

        // Title

        _titleStyle = factory.create(TextStyle.class);
        initCommonTextStyle(_titleStyle);
        // Zero width with weight 1 lets the title take whatever space the right text and cross
        // leave over in a horizontal row.
        _titleStyle.setWidth(0);
        _titleStyle.setWeight(1);
        _titleStyle.setFontFamily("sans-serif-medium");

        // Right Text

        _textStyle = factory.create(TextStyle.class);
        initCommonTextStyle(_textStyle);
        _textStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        _textStyle.setFontFamily("sans-serif-light");

        // Cross

        _crossStyle = factory.create(ImageStyle.class);
        // The cross is centered vertically in the 56 dp row with 12 of right padding.
        _crossStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _crossStyle.setPaddingRight(12);
    }

    @Override
    public void setTitleStyle(TextStyle titleStyle)
    {
        _titleStyle = titleStyle;
    }


    @Override
    public void setTextStyle(TextStyle textStyle)
    {
        _textStyle = textStyle;
    }


    @Override
    public void setCrossStyle(ImageStyle crossStyle)
    {
        _crossStyle = crossStyle;
    }


    @Override
    public TextStyle getTitleStyle()
    {
        return _titleStyle;
    }


    @Override
    public TextStyle getTextStyle()
    {
        return _textStyle;
    }


    @Override
    public ImageStyle getCrossStyle()
    {
        return _crossStyle;
    }


    @Override
    public int getOrientation()
    {
        return _orientation;
    }


    @Override
    public void setBaselineAligned(boolean baselineAligned)
    {
        _baselineAligned = baselineAligned;
    }


    @Override
    public boolean getBaselineAligned()
    {
        return _baselineAligned;
    }


    @Override
    public void setGravity(int gravity)
    {
        _gravity = gravity;
    }


    @Override
    public void setOrientation(int orientation)
    {
        _orientation = orientation;
    }


    @Override
    public int getGravity()
    {
        return _gravity;
    }


    @Override
    public void copyFrom(@NonNull Style base)
    {
        super.copyFrom(base);
        if (base instanceof LinearLayoutStyle)
        {
            LinearLayoutStyle linearLayout = (LinearLayoutStyle)base;

            // These three fields are read from any LinearLayoutStyle, even when the base is not an
            // attribute filter style.
            _gravity = linearLayout.getGravity();
            _orientation = linearLayout.getOrientation();
            _baselineAligned = linearLayout.getBaselineAligned();

            if (base instanceof AttributeFilterStyle)
            {
                AttributeFilterStyle attributeFilterStyle = (AttributeFilterStyle)base;
                // Child styles are taken from the base's getters as they are, not recreated.
                _titleStyle = attributeFilterStyle.getTitleStyle();
                _textStyle = attributeFilterStyle.getTextStyle();
                _crossStyle = attributeFilterStyle.getCrossStyle();
            }
        }
    }

    private void initCommonTextStyle(TextStyle textStyle)
    {
        // Each text is then its content height plus 10 above and 10 below.
        textStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // no fixed height, as paddings affect the height

        textStyle.setPaddingTop(10);
        textStyle.setPaddingBottom(10);
        textStyle.setPaddingLeft(20);
        textStyle.setPaddingRight(20);

        textStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
    }
}
