/*
 * Supplies a view pager with pageCount pages, each a WeekedDealsPagerItemFragment built from its
 * position and the whole image list. The page count comes from the constructor, not from the
 * list's size.
 */
package com.telvinia.grand843562.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvinia.grand843562.fragments.WeekedDealsPagerItemFragment;

import java.util.ArrayList;

public class WeekedDealsPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount ;
    ArrayList<String> promoImages = new ArrayList<>();

    public WeekedDealsPagerAdapter(FragmentManager fm, int pageCount,ArrayList<String> promoImages) {
        super(fm);
        this.pageCount = pageCount;
        this.promoImages = promoImages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this again whenever it rebuilds a page it had dropped
        // offscreen.
        return WeekedDealsPagerItemFragment.newInstance(position,promoImages);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
