/*
 * Supplies a pager with a fixed number of pages, set at construction. Each page is a
 * RedemdemptionViewPagerItemFragment built from its page index alone.
 */
package com.telvinia.grand843562.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvinia.grand843562.fragments.RedemdemptionViewPagerItemFragment;

public class RedemptionPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;
    public RedemptionPagerAdapter(FragmentManager fragmentManager, int size) {
        super(fragmentManager);
        this.pageCount=size;
    }

    @Override
    public Fragment getItem(int i) {

        // Only the index is passed to the fragment; this adapter holds no other data for it.
        return RedemdemptionViewPagerItemFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
