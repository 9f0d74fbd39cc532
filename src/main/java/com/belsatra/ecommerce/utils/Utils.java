package com.belsatra.ecommerce.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Static helpers for styling views.
 */
public class Utils {

    /**
     * Sets the font of a TextView based on a font resource name.
     *
     * @param context  The context used to resolve the font resource.
     * @param textView The TextView whose font will be changed.
     * @param fontName The name of the font resource (without file extension).
     */
    public static void setFontFamilyFromString(Context context, TextView textView, String fontName) {
        // getIdentifier returns 0 when no resource of type "font" has this name, so a typo or a
        // name with a file extension ends in the error branch below.
        int fontId = context.getResources().getIdentifier(fontName, "font", context.getPackageName());
        if (fontId != 0) {
            try {
                Typeface font;
                // Restricted contexts cannot load resources, so no font is available
                if (context.isRestricted()) {
                    font = null;
                } else {
                    font = ResourcesCompat.getFont(context, fontId);
                }
                // A null typeface leaves the TextView's current font unchanged; the failure is
                // only logged.
                if (font != null) {
                    textView.setTypeface(font);
                } else {
                    Log.e("Utils", "Font resource could not be loaded: " + fontName);
                }
            } catch (Exception e) {
                // Any exception during loading is logged instead of thrown, so a missing font
                // never crashes the caller.
                Log.e("Utils", "Font not found or couldn't be retrieved: " + fontName, e);
            }
        } else {
            Log.e("Utils", "Invalid font resource ID for: " + fontName);
        }
    }


}
