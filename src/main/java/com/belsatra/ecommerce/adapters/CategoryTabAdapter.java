package com.belsatra.ecommerce.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belsatra.ecommerce.ui.fragments.CategoryFragment;

/**
 * Pages for the tabs of CategoryActivity and OrdersActiviy: one CategoryFragment per tab. The
 * screens show their lists below the tabs themselves.
 */
public class CategoryTabAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public CategoryTabAdapter(FragmentManager fm, int numOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = numOfTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new CategoryFragment();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
