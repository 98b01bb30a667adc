/*
 * Builds a CSS stylesheet as text, one selector block at a time, through chained calls. selector
 * opens a block, the declaration methods append "key: value;" lines into that block, and
 * endSelector or getCSS closes it. Every method shares one StringBuilder and one open-block flag,
 * so declarations have to follow a selector call.
 */
package com.pelmeria.android.component.common.html;

import android.annotation.SuppressLint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.common.IfxAssert;

class CssBuilder {

    private final StringBuilder _stringBuilder = new StringBuilder();
    /**
     * True from a selector call until its closing "}", so at most one block is open at any time.
     */
    private boolean _hasOpenSelector = false;

    public CssBuilder selector(String selector) {
        // Closes the previous block first, so chained selector calls never nest blocks.
        endSelector();
        _stringBuilder.append(selector).append(" {\n");
        _hasOpenSelector = true;
        return this;
    }

    public CssBuilder color(@ColorInt int color) {
        return color("color", color);
    }

    public CssBuilder background(@ColorInt int color) {
        return color("background", color);
    }

    public CssBuilder textStyle(@NonNull HtmlTextStyle textStyle) {
        if (textStyle.fontFamily != null) {
            keyValue("font-family", textStyle.fontFamily);
        }
        // Written on every call whether or not a font family is set; the declarations come out in
        // the order font-family, font-weight, font-size, color.
        keyValue("font-weight", "normal");
        fontSize(textStyle.size);
        return color(textStyle.color);
    }

    @SuppressLint("DefaultLocale")
    public CssBuilder padding(@NonNull Padding padding) {
        // The casts truncate toward zero, so a top of 12.7 becomes 12px; the values are written in
        // CSS shorthand order: top, right, bottom, left.
        int top = (int) padding.top;
        int right = (int) padding.right;
        int bottom = (int) padding.bottom;
        int left = (int) padding.left;
        return keyValue("padding", String.format("%dpx %dpx %dpx %dpx", top, right, bottom, left));
    }
    public CssBuilder endSelector() {
        if (_hasOpenSelector) {
            _stringBuilder.append("}\n");
            _hasOpenSelector = false;
        }
        return this;
    }

    /**
     * Closes any open block before returning; a second call returns the same text because the flag
     * is already false.
     */
    public String getCSS() {
        endSelector();
        return _stringBuilder.toString();
    }

    private CssBuilder keyValue(String key, String value) {
        checkOpenSelector();
        _stringBuilder.append("\t").append(key).append(": ").append(value).append(";\n");
        return this;
    }

    private CssBuilder fontSize(@Dp float size) {
        // Truncates rather than rounds, so a size of 14.9 gives "14px".
        return keyValue("font-size", (int) size + "px");
    }

    private CssBuilder color(String key, @ColorInt int color) {
        return keyValue(key, colorToRGBA(color));
    }

    private void checkOpenSelector() {
        IfxAssert.debugAssertTrue(_hasOpenSelector, "No open selector");
    }

    // Converts an ARGB color int to a CSS rgba() value; the alpha component is emitted as 0-1.
    private String colorToRGBA(@ColorInt int color) {
        String hexCode = String.format("%05X", color & 0xFFFFFFF);
        Log.d("asdf", hexCode);
        // The alpha is emitted as 0-1, so opaque white 0xFFFFFFFF becomes rgba(255,255,255,1.0).
        String rgba = String.format("rgba(%d,%d,%d,%s)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF, ((color >> 24) & 0xFF) / 255f);
        Log.d("asdf", rgba);
        return rgba;
    }


}
