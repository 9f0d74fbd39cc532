/*
 * A spinner that reports when it leaves the window through a single optional callback. It counts
 * detachment from the window as the point at which the dropdown has closed.
 */
package com.belsatra.ecommerce.ui.activities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    /**
     * Holds at most one listener; setting a new one replaces the old one.
     */
    private OnDropdownClosedListener mListener;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener runs each time the view is detached from its window, after the superclass has
     * finished its own detach work; with no listener nothing happens.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListener != null) {
            mListener.onDropdownClosed();
        }
    }

    /**
     * Passing null clears the callback.
     */
    public void setOnDropdownClosedListener(OnDropdownClosedListener listener) {
        this.mListener = listener;
    }

    public interface OnDropdownClosedListener {
        void onDropdownClosed();
    }
}
