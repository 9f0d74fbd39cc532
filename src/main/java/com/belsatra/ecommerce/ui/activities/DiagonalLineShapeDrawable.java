/*
 * A rounded-rectangle shape drawable with a light grey diagonal line drawn across it. The
 * constructor builds the shape from corner radii, and draw paints the fill first and then the line
 * on top of it.
 */
package com.belsatra.ecommerce.ui.activities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DiagonalLineShapeDrawable extends ShapeDrawable {
    private Paint linePaint;

    /**
     * RoundRectShape expects eight radii, one x and one y value for each corner; the null inner
     * arguments mean the shape is solid with no inner cut-out.
     */
    public DiagonalLineShapeDrawable(float[] outerRadii) {
        super(new RoundRectShape(outerRadii, null, null));
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#E2E2E2"));
        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 5 pixels on the canvas, not density-scaled.
        linePaint.setStrokeWidth(5f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shape is painted first so the line ends up on top of the fill.
        super.draw(canvas);
        Path path = new Path();
        // The line runs from the canvas origin to the bounds' bottom-right corner. With bounds
        // (0,0,200,100) it goes from (0,0) to (200,100); if the bounds do not start at the origin,
        // the line still starts at (0,0).
        path.moveTo(0, 0);
        path.lineTo(getBounds().right, getBounds().bottom);
        canvas.drawPath(path, linePaint);
    }
}
