package com.belsatra.ecommerce.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * An observer for the values a LiveData gets after it is registered. LiveData hands a new observer
 * the value it already holds while observe() runs, for example the result of an earlier request;
 * that value is skipped, and every later one goes to onNewValue.
 */
public abstract class NewValueObserver<T> implements Observer<T> {
    private boolean replaying = true;

    public static <T> void observe(LiveData<T> data, LifecycleOwner owner, NewValueObserver<T> observer) {
        data.observe(owner, observer);
        observer.replaying = false;
    }

    /** Hands only the next new value of data to action, then removes its observer. */
    public static <T> void observeNext(LiveData<T> data, LifecycleOwner owner, Observer<T> action) {
        observe(data, owner, new NewValueObserver<T>() {
            @Override
            protected void onNewValue(T value) {
                data.removeObserver(this);
                action.onChanged(value);
            }
        });
    }

    @Override
    public final void onChanged(T value) {
        if (!replaying) {
            onNewValue(value);
        }
    }

    protected abstract void onNewValue(T value);
}
