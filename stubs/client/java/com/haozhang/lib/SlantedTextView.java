/*
 * Stand-in for com.haozhang.lib.SlantedTextView (a corner label view, which no registry here
 * serves). Written from the app's callers: the address list inflates it, shows or hides it and
 * sets the colour of its band (setSlantedBackgroundColor).
 */
package com.haozhang.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A text on a band drawn at 45 degrees across one corner of the view. The layout gives the text
 * with android:text, android:textSize and android:textColor, and the corner with android:gravity
 * (top or bottom, start or end; top-start when unset).
 */
public class SlantedTextView extends View {

    /** Framework attributes read from the layout, in ascending id order as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {
            android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity, android.R.attr.text
    };

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private CharSequence text;
    private int gravity;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        textPaint.setTextSize(a.getDimension(0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        textPaint.setColor(a.getColor(1, Color.WHITE));
        gravity = a.getInt(2, Gravity.TOP | Gravity.START);
        text = a.getText(3);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(Color.GRAY);
    }

    public void setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The band lies between the lines x + y = inner and x + y = outer of the top-left corner;
        // the canvas is mirrored for the other corners.
        float outer = Math.min(width, height);
        float thickness = Math.min(outer, textPaint.getTextSize() * 1.8f);
        float inner = outer - thickness * (float) Math.sqrt(2);

        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        boolean right = (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;

        canvas.save();
        canvas.scale(right ? -1 : 1, bottom ? -1 : 1, width / 2f, height / 2f);
        band.reset();
        band.moveTo(Math.max(inner, 0), 0);
        band.lineTo(outer, 0);
        band.lineTo(0, outer);
        band.lineTo(0, Math.max(inner, 0));
        band.close();
        canvas.drawPath(band, bandPaint);
        canvas.restore();

        if (text == null) {
            return;
        }
        // The text runs along the middle of the band, reading upwards from left to right on the
        // top-left and bottom-right corners and downwards on the others.
        float middle = (inner + outer) / 4f;
        float cx = right ? width - middle : middle;
        float cy = bottom ? height - middle : middle;
        canvas.save();
        canvas.rotate(right == bottom ? -45 : 45, cx, cy);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, 0, text.length(), cx, baseline, textPaint);
        canvas.restore();
    }
}
