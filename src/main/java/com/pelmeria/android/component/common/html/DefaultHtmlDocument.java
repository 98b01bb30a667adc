/*
 * Produces a complete HTML page string from a body the caller supplies and a stylesheet. assemble
 * loads a base stylesheet from the app assets once per process, then builds more CSS from an
 * HtmlStyle that the factory creates. getHtml puts the base CSS and then the generated CSS into
 * one style element, so the generated rules come after the base rules.
 */
package com.pelmeria.android.component.common.html;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@Product(path = "commerce", productId = HtmlDocument.class)
public class DefaultHtmlDocument
        implements HtmlDocument, ComponentAssembly {

    /**
     * Static, so the first instance to be assembled reads base.css and every later instance reuses
     * that text.
     */
    private static String _baseCss;
    /**
     * loadBaseCssFromAssets reads this field, so it has to be set before assemble runs.
     */
    @Inject
    private Context _context;

    private String _body;
    private String _css;


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        if (_baseCss == null) {
            _baseCss = loadBaseCssFromAssets();
        }
        setHtmlStyle(factory.create(HtmlStyle.class));
    }

    @Override
    public void setBody(@Nullable String body) {
        _body = body;
    }

    @NonNull
    @Override
    public String getHtml() {
        // A null body, or a style that was never set, is concatenated as the text "null"; the body
        // is inserted as-is after </head>, with no element wrapped around it.
        return "<!DOCTYPE html>"
                + "<html>"
                + "<head>"
                + "<style>" + _baseCss + "\n" + _css + "\n</style>"
                + "</head>"
                + _body
                + "</html>";
    }

    public void setHtmlStyle(@NonNull HtmlStyle style) {
        // Replaces any CSS generated earlier; the style's values are read only here, so later
        // changes to the style object have no effect until this method is called again.
        _css = new CssBuilder()
                .selector("html, body")
                .background(style.getBackgroundColor())
                .selector("body")
                .textStyle(style.getDefaultTextStyle())
                .padding(style.getPadding())
                .selector("a, a:hover, a:focus")
                .color(style.getLinkColor())
                .selector("h1")
                .textStyle(style.getH1TextStyle())
                .selector("h2")
                .textStyle(style.getH2TextStyle())
                .getCSS();
    }

    @NonNull
    private String loadBaseCssFromAssets() {
        StringBuilder css = new StringBuilder();
        try (InputStream inputStream = _context.getAssets().open("base.css")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so the file's lines
                // are joined with no separator.
                css.append(line);
            }
        } catch (IOException e) {
            // If reading fails, whatever was read so far, which may be empty, is returned and
            // cached as the base CSS.
            e.printStackTrace();
        }

        return css.toString();
    }

}
