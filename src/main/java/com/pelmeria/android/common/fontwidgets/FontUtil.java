/*
 * Loads TrueType fonts from the app's assets and applies them to text views, picking a styled file
 * that matches the view's current bold and italic state. setTypeFace tries candidate file names in
 * the order BoldItalic, Bold, Italic, plain, keeps the first that opens, then builds the Typeface
 * from it. setTypeFont reads the font name from a view's XML attributes and setViewTypeFace walks
 * a view tree recursively; both use the default font named by the typeFace string resource when no
 * name is given or, for setTypeFont, when it fails.
 */
package com.pelmeria.android.common.fontwidgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

import java.io.IOException;
import java.io.InputStream;

public class FontUtil {
    /**
     * Asset path pattern of the font files. The font name may carry a
     * -Bold, -Italic or -BoldItalic suffix for the styled variants.
     */
    private static final String FONT_FILE = "fonts/%s.ttf";

    /**
     * sets the default font (R.string.typeFace) of a TextView
     *
     * @param context the Context of the application
     * @param tv      pass tv which you want its font type face to set
     */
    public static void setTypeFace(Context context, TextView tv) {
        if (context == null) return;
        if (tv == null) return;
        try {
            // The default font name comes from the typeFace string resource; any failure is
            // printed and the view keeps its typeface.
            String typeFace = context.getResources().getString(R.string.typeFace);
            setTypeFace(context, tv, typeFace);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when a font file opened and the Typeface was set; false for null arguments
     * or when no candidate file exists.
     */
    public static boolean setTypeFace(Context context, TextView tv, String fontFace) {
        if (context == null) return false;
        if (tv == null) return false;

        boolean typeFaceSet = false;
        AssetManager assets;
        String typeFace = fontFace;
        String candidate;
        Typeface ttf;
        InputStream font;
        boolean isBold = false;
        boolean isItalic = false;

        // A view with no typeface counts as plain, so only the unstyled file is tried.
        if (tv.getTypeface() != null) {
            isBold = tv.getTypeface().isBold();
            isItalic = tv.getTypeface().isItalic();
        }

        assets = tv.getResources().getAssets();

        if (isBold && isItalic) {
            candidate = typeFace;
            // The suffix is added only if the name lacks it. Example: name Roboto on a bold italic
            // view tries fonts/Roboto-BoldItalic.ttf, and if that is missing,
            // fonts/Roboto-Bold.ttf.
            if (!candidate.contains("-BoldItalic")) {
                candidate += "-BoldItalic";
            }
            try {
                // Opening the stream only checks that the asset exists; it is closed at once and
                // createFromAsset reads the file again.
                font = assets.open(String.format(FONT_FILE, candidate));
                if (font != null) {
                    try {
                        font.close();
                    } catch (IOException ignore) {
                    }
                }
                typeFace = candidate;
                typeFaceSet = true;
            } catch (IOException ignored) {
            }
        }
        if (isBold && !typeFaceSet) {
            candidate = typeFace;
            // A name already ending in -BoldItalic also contains -Bold, so it is tried unchanged.
            if (!candidate.contains("-Bold")) {
                candidate += "-Bold";
            }
            try {
                font = assets.open(String.format(FONT_FILE, candidate));
                if (font != null) {
                    try {
                        font.close();
                    } catch (IOException ignore) {
                    }
                }
                typeFace = candidate;
                typeFaceSet = true;
            } catch (IOException ignored) {
            }
        }
        if (isItalic && !typeFaceSet) {
            candidate = typeFace;
            if (!candidate.contains("-Italic")) {
                candidate += "-Italic";
            }
            try {
                font = assets.open(String.format(FONT_FILE, candidate));
                if (font != null) {
                    try {
                        font.close();
                    } catch (IOException ignore) {
                    }
                }
                typeFace = candidate;
                typeFaceSet = true;
            } catch (IOException ignored) {
            }
        }
        // Last resort; typeFace still holds the unmodified name because a candidate is copied back
        // only after it opens.
        if (!typeFaceSet) {
            try {
                font = assets.open(String.format(FONT_FILE, typeFace));
                if (font != null) {
                    try {
                        font.close();
                    } catch (IOException ignore) {
                    }
                }
                typeFaceSet = true;
            } catch (IOException ignored) {
            }
        }
        if (typeFaceSet) {
            try {
                ttf = Typeface.createFromAsset(context.getResources().getAssets(), String.format(FONT_FILE, typeFace));
                tv.setTypeface(ttf);
            } catch (RuntimeException ignored) {
                // If building the Typeface throws, the result reports failure and the view keeps
                // its old typeface.
                typeFaceSet = false;
            }
        }
        return typeFaceSet;
    }

    /**
     * Reads the typeFace attribute of the FontTextView styleable; if it is absent or its font
     * cannot be loaded, the default font is applied.
     */
    public static void setTypeFont(Context context, TextView tv, AttributeSet attrs) {
        TypedArray  typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        boolean found = false;

        if (typedArray != null) {
            int length = typedArray.getIndexCount();

            for (int i = 0; i < length; i++) {
                int attribute = typedArray.getIndex(i);
                if (attribute == R.styleable.FontTextView_typeFace) {
                    found = setTypeFace(context, tv,typedArray.getString(attribute));
                }
            }
        }
        typedArray.recycle();
        //Set default font, if typeFace is not found
        if (!found) {
            FontUtil.setTypeFace(context, tv);
        }
    }

    /**
     * A ViewGroup has all its children handled recursively, a TextView gets the given font or the
     * default one when typeFace is null, and any other view is left as it is.
     */
    public static void setViewTypeFace(Context context, View object, String typeFace) {
        ViewGroup group;
        TextView tv;

        group = null;
        try {
            group = (ViewGroup) object;
        } catch (ClassCastException ignored) {
        }
        if (group == null) {
            try {
                if(typeFace == null) {
                    tv = (TextView) object;
                    FontUtil.setTypeFace(context, tv);
                } else {
                    tv = (TextView) object;
                    FontUtil.setTypeFace(context, tv, typeFace);
                }
            } catch (ClassCastException ignored) {
            }
        } else {
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewTypeFace(context, group.getChildAt(i), typeFace);
            }
        }
    }
}
