/*
 * Stores every TextStyle setting as a plain field. assemble sets the defaults, the setters replace
 * single values, and copyFrom overlays all of them from another TextStyle. Font family and
 * typeface share one field, and the three colour setters all end in one ColorStateList, so
 * whichever setter runs last wins. Subclasses call super.assemble first and then override, and the
 * primary and secondary styles rely on copyFrom taking the whole set before they change the font.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public class TextStyleBase extends StyleBase implements TextStyle {

    /**
     * Holds one empty state set. An empty state spec matches every view state, so a list built on
     * it shows the same colour whether the view is pressed, focused or disabled.
     */
    private static final int[][] SINGLE_COLOR_STATES = new int[][]{new int[0]};

    /**
     * Used only by setTextColorResourceId to resolve colour resources.
     */
    @Inject
    private Context _context;

    private int _gravity;
    private ColorStateList _textColor;
    private int _textSize;
    private Typeface _typeface;
    private int _minLines;
    private int _maxLines;
    @Dp
    private float _maxHeight;
    @Dp
    private float _maxWidth;
    private boolean _strikeThrough;
    private boolean _textAllCaps;
    private TextUtils.TruncateAt _ellipsize;
    private int _hyphenationFrequency;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        super.assemble(factory, assemblyContext);
        // The defaults give a single line of black, default-size, regular text ellipsized at the
        // end, with no gravity, strike-through or caps.
        _gravity = Gravity.NO_GRAVITY;
        setTextColor(Color.BLACK);
        _textSize = AppTheme.getDefaultFontSize();
        setFontFamily(FONTFAMILY_ROBOTO_REGULAR);
        _minLines = 1;
        _maxLines = 1;
        _ellipsize = TextUtils.TruncateAt.END;
        _strikeThrough = false;
        _textAllCaps = false;
        // Integer.MAX_VALUE widened to float rounds to 2147483648f, because a float cannot hold
        // 2147483647 exactly.
        _maxHeight = Integer.MAX_VALUE;
        _maxWidth = Integer.MAX_VALUE;
        // HYPHENATION_FREQUENCY_FULL exists from API 23 onward. On older versions the field keeps
        // the int default 0 unless copyFrom or the setter changes it.
        if (Build.VERSION.SDK_INT >= 23) {
            _hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_FULL;
        }
    }

    @Override
    public void setGravity(int gravity) {
        _gravity = gravity;
    }

    @Override
    public void setStrikeThrough(boolean strikeThrough) {
        _strikeThrough = strikeThrough;
    }

    @Override
    public void setFontFamily(String fontFamily) {
        // Resolves the family name straight into a Typeface with NORMAL style. The name itself is
        // not kept, so this method and setTypeface overwrite each other.
        _typeface = Typeface.create(fontFamily, Typeface.NORMAL);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        _typeface = typeface;
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        // Wraps the single colour in a ColorStateList so that getTextColor has one type to return;
        // for example, Color.BLACK becomes a list with one empty state set mapped to black.
        _textColor = new ColorStateList(SINGLE_COLOR_STATES, new int[]{color});
    }

    @Override
    public void setTextColorResourceId(int colorResource) {
        // ContextCompat keeps a selector resource's per-state colours, which setTextColor cannot
        // express.
        _textColor = ContextCompat.getColorStateList(_context, colorResource);
    }

    @Override
    public void setTextColorStateList(@NonNull ColorStateList colorStateList) {
        _textColor = colorStateList;
    }

    @Override
    public void setTextSize(int textSize) {
        _textSize = textSize;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public void setMinLines(int minLines) {
        _minLines = minLines;
    }

    @Override
    public void setMaxLines(int maxLines) {
        _maxLines = maxLines;
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        _ellipsize = ellipsize;
    }

    @Override
    public int getGravity() {
        return _gravity;
    }

    @Override
    public int getHyphenationFrequency() {
        return _hyphenationFrequency;
    }

    @Override
    public boolean getStrikeThrough() {
        return _strikeThrough;
    }

    @NonNull
    @Override
    public ColorStateList getTextColor() {
        return _textColor;
    }

    @Override
    public int getTextSize() {
        return _textSize;
    }

    @Override
    public Typeface getTypeface() {
        return _typeface;
    }

    @Override
    public int getMinLines() {
        return _minLines;
    }

    @Override
    public int getMaxLines() {
        return _maxLines;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public TextUtils.TruncateAt getEllipsize() {
        return _ellipsize;
    }

    @Override
    public void setTextAllCaps(boolean textAllCaps) {
        _textAllCaps = textAllCaps;
    }

    @Override
    public void setHyphenationFrequency(int hyphenationFrequency) {
        _hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public boolean getTextAllCaps() {
        return _textAllCaps;
    }

    @Override
    public void copyFrom(@NonNull Style style) {
        super.copyFrom(style);

        // super.copyFrom handles the StyleBase fields. The text fields are taken only from a
        // TextStyle source, so another kind of Style leaves them as they were.
        if (style instanceof TextStyle) {
            TextStyle textStyle = (TextStyle) style;
            _gravity = textStyle.getGravity();
            _textColor = textStyle.getTextColor();
            _textSize = textStyle.getTextSize();
            _typeface = textStyle.getTypeface();
            _minLines = textStyle.getMinLines();
            _maxLines = textStyle.getMaxLines();
            _maxHeight = textStyle.getMaxHeight();
            _maxWidth = textStyle.getMaxWidth();
            _strikeThrough = textStyle.getStrikeThrough();
            _ellipsize = textStyle.getEllipsize();
            _textAllCaps = textStyle.getTextAllCaps();
            _hyphenationFrequency = textStyle.getHyphenationFrequency();
        }
    }
}
