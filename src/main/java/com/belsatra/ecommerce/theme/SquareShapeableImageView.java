package com.belsatra.ecommerce.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * An image view whose height follows its width, clipped to rounded top corners with a square
 * bottom edge.
 */
public class SquareShapeableImageView extends ShapeableImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SquareShapeableImageView(Context context) {
        super(context);
    }

    public SquareShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareShapeableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Clear previous path
        path.reset();

        // Full height for the left and right sides
        path.moveTo(0, 20); // Top-left start point
        path.lineTo(0, height); // Left side, full height
        path.lineTo(width, height); // Bottom of the view (full width)
        path.lineTo(width, 20); // Right side, full height

        // Curve at the top-left corner
        rect.set(0, 0, width, 40); // Top strip holding both corner curves
        // Each 40x40 box gives a 20-pixel corner radius. With a width of 300, the left arc runs
        // from (0,20) to (20,0) and the right arc from (280,0) to (300,20).
        path.arcTo(new RectF(rect.left, rect.top, rect.left + 40, rect.top + 40), 180, 90);
        path.lineTo(20, 0);

        // Curve at the top-right corner
        path.arcTo(new RectF(rect.right - 40, rect.top, rect.right, rect.top + 40), 270, 90);
        path.close(); // Close the path to apply shapes


        // Clipping before super.onDraw confines the image to the path. The radius is in pixels,
        // not dp, so it looks smaller on denser screens.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

    // Uses the width for both dimensions to keep the view square
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height from the layout is ignored. With an exact width of 360 pixels, the view is
        // measured 360 pixels tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
