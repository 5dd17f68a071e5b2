/*
 * Feeds a view pager one fragment per page, built from the page's index alone; how many pages
 * exist is fixed at construction.
 */
package com.telvinia.grand843562.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvinia.grand843562.fragments.HomePagerItemFragment;

/**
 * One page per recommended promotion (PublicValues.recommendedPromos); the count is given at
 * construction.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;

    public HomePagerAdapter(FragmentManager fragmentManager, int size) {
        super(fragmentManager);
        // Stored once; a new adapter is needed to show a different number of pages.
        this.pageCount = size;
    }

    @Override
    public Fragment getItem(int i) {
        // The fragment gets only its index, so a state pager can destroy it and recreate it from
        // that index as pages scroll away.
        return HomePagerItemFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
