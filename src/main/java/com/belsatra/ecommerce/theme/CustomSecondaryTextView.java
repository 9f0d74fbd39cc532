/*
 * Text view colored with the secondary text color held in preferences. The color is set in every
 * constructor after super, which overrides an XML or style textColor. Views created before a
 * preference change keep their old color.
 */
package com.belsatra.ecommerce.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.belsatra.ecommerce.utils.PrefManager;

public class CustomSecondaryTextView extends AppCompatTextView {

    private static final String DEFAULT_COLOR = "#000000"; // Default color string

    public CustomSecondaryTextView(Context context) {
        super(context);
        setsecondaryTextColor(context);
    }

    public CustomSecondaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setsecondaryTextColor(context);
    }

    public CustomSecondaryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setsecondaryTextColor(context);
    }

    private void setsecondaryTextColor(Context context) {
        PrefManager prefManager = new PrefManager(context);
        String lightTextColor = prefManager.getSecondaryTextColor();

        try {
            // No stored value, or an empty one, gives black. Otherwise Color.parseColor converts
            // strings like "#757575" or "#CC757575".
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
