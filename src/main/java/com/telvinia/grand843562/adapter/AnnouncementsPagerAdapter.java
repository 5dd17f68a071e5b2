/*
 * Feeds a view pager one fragment per page, each made from its page index; the page count is fixed
 * when the adapter is built.
 */
package com.telvinia.grand843562.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvinia.grand843562.fragments.AnnouncementsPagerItemFragment;

/**
 * One page per announcement (PublicValues.announcementArrayList); the count is given at
 * construction.
 */
public class AnnouncementsPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;

    public AnnouncementsPagerAdapter(FragmentManager fragmentManager, int size) {
        super(fragmentManager);
        // The count is copied, not read from a list, so a later change in the number of pages is
        // not seen unless a new adapter is made.
        this.pageCount = size;
    }

    @Override
    public Fragment getItem(int i) {
        return AnnouncementsPagerItemFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
