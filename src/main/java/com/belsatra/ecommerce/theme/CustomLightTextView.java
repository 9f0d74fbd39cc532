/*
 * Text view whose color is the light text color stored in preferences. Each of the three
 * constructors applies this color right after super, so it overrides any textColor given in XML or
 * a style.
 */
package com.belsatra.ecommerce.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsatra.ecommerce.utils.PrefManager;

public class CustomLightTextView extends AppCompatTextView {

    private static final String DEFAULT_COLOR = "#000000"; // Default color string

    public CustomLightTextView(Context context) {
        super(context);
        setLightTextColor(context);
    }

    public CustomLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLightTextColor(context);
    }

    public CustomLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLightTextColor(context);
    }

    private void setLightTextColor(Context context) {
        PrefManager prefManager = new PrefManager(context);
        String lightTextColor = prefManager.getLightTextColor();

        try {
            // A null or empty preference falls back to black. A value such as "#336699" or
            // "#80FFFFFF" is parsed directly, and Color.parseColor also accepts some color names.
            if (lightTextColor != null && !lightTextColor.isEmpty()) {
                setTextColor(Color.parseColor(lightTextColor));
            } else {
                setTextColor(Color.parseColor(DEFAULT_COLOR));
            }
        } catch (IllegalArgumentException e) {
            setTextColor(Color.parseColor(DEFAULT_COLOR));
            Log.e("CustomLightTextView", "Invalid color string: " + lightTextColor + ", using default color.");
        }
    }
}
