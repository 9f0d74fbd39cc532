/*
 * Stand-in for com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
 * (image slider library, which no registry here serves). Written from the app's callers, which
 * use only WORM.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** How a SliderView's indicator marks the move from one page to the next. */
public enum IndicatorAnimationType {
    /** The selected dot stretches towards the next dot, then its tail follows. */
    WORM
}
