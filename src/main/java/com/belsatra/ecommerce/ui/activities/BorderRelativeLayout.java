/*
 * A RelativeLayout that paints one horizontal line along the bottom of its visible area, in a
 * colour and thickness read from its XML attributes.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.belsatra.ecommerce.R;

public class BorderRelativeLayout extends RelativeLayout {
    private float borderThickness;
    private int borderColor;

    public BorderRelativeLayout(Context context) {
        this(context, null);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // onDraw must run to paint the bottom border
        setWillNotDraw(false);

        // The indices below are positions in the BorderRelativeLayout styleable array: 1 is read
        // as a dimension in pixels with a default of 0.5, and 0 as a colour with a default of the
        // primary_blue resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderRelativeLayout);
        borderThickness = typedArray.getDimension(1, 0.5f);
        borderColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.primary_blue));
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderThickness);

        // getLocalVisibleRect gives the visible part in the view's own coordinates, so the line
        // follows the visible bottom edge when the layout is clipped.
        getLocalVisibleRect(bounds);
        canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, paint);
    }
}
