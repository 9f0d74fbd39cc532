/*
 * Stand-in for com.smarteist.autoimageslider.SliderView (image slider library, which no registry
 * here serves). Written from the app's callers: setSliderAdapter (with and without the infinite
 * flag), setAutoCycleDirection, setIndicatorAnimation, setSliderTransformAnimation,
 * setIndicatorSelectedColor and setIndicatorUnselectedColor.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * A pager of its adapter's pages that turns by itself every few seconds while it is on screen,
 * with a row of dots at the bottom that marks the current page.
 */
public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;

    /** Time each page stays before the slider turns to the next one. */
    static final long SCROLL_TIME_MILLIS = 2000;
    /** An infinite adapter repeats its pages this many times, starting in the middle. */
    private static final int LOOPS = 200;

    private final ViewPager viewPager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            turnPage();
            handler.postDelayed(this, SCROLL_TIME_MILLIS);
        }
    };

    private SliderViewAdapter<?> sliderAdapter;
    private boolean infinite;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private IndicatorAnimationType indicatorAnimation;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;
    private int scrollPosition;
    private float scrollOffset;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        setSliderAdapter(sliderAdapter, true);
    }

    /**
     * Shows the adapter's pages. With infinite set, the pages repeat, so the slider can go on
     * turning in either direction; otherwise it runs from the first page to the last and the
     * auto-cycle starts again from the other end.
     */
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter, boolean infinite) {
        this.sliderAdapter = sliderAdapter;
        this.infinite = infinite;
        viewPager.setAdapter(new PageAdapter());
        int count = pageCount();
        scrollPosition = infinite && count > 1 ? count * (LOOPS / 2) : 0;
        scrollOffset = 0;
        viewPager.setCurrentItem(scrollPosition, false);
        restartAutoCycle();
        invalidate();
    }

    /** AUTO_CYCLE_DIRECTION_RIGHT turns to the next page, AUTO_CYCLE_DIRECTION_LEFT to the previous. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
        invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // The simple transformation is the pager's own slide, so no transformer is set.
        viewPager.setPageTransformer(false, null);
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    private int pageCount() {
        return sliderAdapter == null ? 0 : sliderAdapter.getCount();
    }

    private void turnPage() {
        int pagerCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (pagerCount < 2) {
            return;
        }
        int step = autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT ? -1 : 1;
        int next = viewPager.getCurrentItem() + step;
        if (next < 0 || next >= pagerCount) {
            viewPager.setCurrentItem(Math.floorMod(next, pagerCount), false);
        } else {
            viewPager.setCurrentItem(next, true);
        }
    }

    private void restartAutoCycle() {
        handler.removeCallbacks(cycle);
        if (isAttachedToWindow() && pageCount() > 1) {
            handler.postDelayed(cycle, SCROLL_TIME_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** Draws the indicator dots over the pages. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pageCount();
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float spacing = 12 * density;
        float cy = getHeight() - 12 * density;
        float firstX = (getWidth() - (count - 1) * spacing) / 2f;

        dotPaint.setColor(unselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * spacing, cy, radius, dotPaint);
        }

        int page = scrollPosition % count;
        dotPaint.setColor(selectedColor);
        if (indicatorAnimation == IndicatorAnimationType.WORM && page < count - 1) {
            // The head reaches the next dot in the first half of the move, the tail in the second.
            float head = Math.min(1f, scrollOffset * 2);
            float tail = Math.max(0f, scrollOffset * 2 - 1);
            float x = firstX + page * spacing;
            canvas.drawRoundRect(x + tail * spacing - radius, cy - radius, x + head * spacing + radius, cy + radius,
                    radius, radius, dotPaint);
        } else {
            int shown = scrollOffset < 0.5f ? page : (page + 1) % count;
            canvas.drawCircle(firstX + shown * spacing, cy, radius, dotPaint);
        }
    }

    /** Hands the pager one page per adapter position, repeated when the adapter is infinite. */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = pageCount();
            return infinite && count > 1 ? count * LOOPS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SliderViewAdapter.ViewHolder viewHolder = sliderAdapter.createPage(container, position % pageCount());
            container.addView(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((SliderViewAdapter.ViewHolder) object).itemView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((SliderViewAdapter.ViewHolder) object).itemView;
        }
    }
}
