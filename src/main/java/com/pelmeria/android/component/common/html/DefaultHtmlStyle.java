/*
 * Holds the colors, padding and text styles from which DefaultHtmlDocument generates CSS, and
 * assemble fills in the defaults. Each text style is converted from one of the app's TextStyle
 * objects. Its color comes from the default state of the style's color list, and its size comes
 * from the style or from a given value. Its font family comes from a reflective lookup of every
 * system font name mapped to the same Typeface. Each getter returns null until assemble or the
 * matching setter has run.
 */
package com.pelmeria.android.component.common.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Product(path = "commerce", productId = HtmlStyle.class)
public class DefaultHtmlStyle
        implements HtmlStyle, ComponentAssembly {

    @ColorInt
    private int _backgroundColor;

    @ColorInt
    private int _linkColor;

    private HtmlTextStyle _defaultTextStyle;
    private HtmlTextStyle _h1TextStyle;
    private HtmlTextStyle _h2TextStyle;
    private Padding _padding;

    @ColorInt
    @Override
    public int getBackgroundColor() {
        return _backgroundColor;
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        _backgroundColor = backgroundColor;
    }

    @ColorInt
    @Override
    public int getLinkColor() {
        return _linkColor;
    }

    @Override
    public void setLinkColor(@ColorInt int linkColor) {
        _linkColor = linkColor;
    }

    @NonNull
    @Override
    public HtmlTextStyle getDefaultTextStyle() {
        return _defaultTextStyle;
    }

    @Override
    public void setDefaultTextStyle(@NonNull HtmlTextStyle defaultTextStyle) {
        _defaultTextStyle = defaultTextStyle;
    }

    @NonNull
    @Override
    public HtmlTextStyle getH1TextStyle() {
        return _h1TextStyle;
    }

    @Override
    public void setH1TextStyle(@NonNull HtmlTextStyle h1TextStyle) {
        _h1TextStyle = h1TextStyle;
    }

    @NonNull
    @Override
    public HtmlTextStyle getH2TextStyle() {
        return _h2TextStyle;
    }

    @Override
    public void setH2TextStyle(@NonNull HtmlTextStyle h2TextStyle) {
        _h2TextStyle = h2TextStyle;
    }

    @NonNull
    @Override
    public Padding getPadding() {
        return _padding;
    }

    @Override
    public void setPadding(@NonNull Padding padding) {
        _padding = padding;
    }

    /**
     * Defaults are the theme link color, a white background and the theme padding. Body text uses
     * the secondary text style, and both headings use the primary text style. h1 takes the theme's
     * large font size, while h2 keeps the primary style's own size.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _linkColor = AppTheme.getLinkColor();
        _backgroundColor = Color.WHITE;
        _padding = new Padding(AppTheme.getDefaultPadding());

        SecondaryTextStyle secondaryTextStyle = factory.create(SecondaryTextStyle.class);
        _defaultTextStyle = createHtmlTextStyle(secondaryTextStyle);

        PrimaryTextStyle primaryTextStyle = factory.create(PrimaryTextStyle.class);
        _h1TextStyle = createHtmlTextStyle(primaryTextStyle, AppTheme.getLargeFontSize());
        _h2TextStyle = createHtmlTextStyle(primaryTextStyle);
    }

    @NonNull
    private static List<String> getKeyWithValue(@NonNull Map map, Typeface value) {
        List<String> keyList = new ArrayList<>();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue().equals(value)) {
                keyList.add((String) entry.getKey());
            }
        }

        return keyList;
    }

    @NonNull
    protected HtmlTextStyle createHtmlTextStyle(TextStyle textStyle) {
        // Uses the style's own text size; the two-argument overload lets callers such as assemble
        // pass a different size.
        return createHtmlTextStyle(textStyle, textStyle.getTextSize());
    }

    @NonNull
    protected HtmlTextStyle createHtmlTextStyle( TextStyle textStyle, @Dp float size) {
        return new HtmlTextStyle(
                textColor(textStyle),
                size,
                fontFamily(textStyle)
        );
    }

    // Resolves the system font family names that map to the style's typeface.
    @Nullable
    protected String fontFamily(TextStyle textStyle) {
        String fontFamilyStyle = null;
        Typeface typeface = textStyle.getTypeface();

        // When the map is null this method returns null, and CssBuilder then writes no font-family
        // declaration.
        Map<String, Typeface> sSystemFontMap = getSSystemFontMap(typeface);
        if (sSystemFontMap != null) {
            // If, for example, two names map to this typeface, both are joined with ", " into a
            // single CSS font-family list.
            fontFamilyStyle = StringUtil.join(getKeyWithValue(sSystemFontMap, typeface), ", ");
        }

        return fontFamilyStyle;
    }

    // Reads the hidden Typeface.sSystemFontMap field via reflection; returns null if unavailable.
    @Nullable
    protected Map<String, Typeface> getSSystemFontMap(@NonNull Typeface typeFace) {
        Map<String, Typeface> systemFontMap = null;
        try {
            // sSystemFontMap is a static field, so Field.get ignores the typeFace argument; any
            // exception from the lookup, the access change or the read is printed, and the method
            // returns null.
            Field systemFontField = Typeface.class.getDeclaredField("sSystemFontMap");
            systemFontField.setAccessible(true);
            systemFontMap = (Map<String, Typeface>) systemFontField.get(typeFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return systemFontMap;
    }

    @ColorInt
    private int textColor(TextStyle textStyle) {
        // The empty state set selects the list's default color, and 0 (transparent black) is
        // returned if no entry matches.
        return textStyle.getTextColor().getColorForState(new int[]{}, 0);
    }

}
