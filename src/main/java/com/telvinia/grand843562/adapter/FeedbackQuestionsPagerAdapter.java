/*
 * Supplies a pager with one fragment-state page per Feedback entry. Each page is built by
 * FeedbackQuestionPagerItem.newInstance from its index, the whole list and the pager id.
 */
package com.telvinia.grand843562.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.fragments.FeedbackQuestionPagerItem;

import java.util.ArrayList;

public class FeedbackQuestionsPagerAdapter extends FragmentStatePagerAdapter {
    int pageCount;
    ArrayList<Feedback> feedbackArrayList=new ArrayList<>();
    int pagerId;
    public FeedbackQuestionsPagerAdapter(FragmentManager fm, ArrayList<Feedback> feedbackArrayList,int pagerId) {
        super(fm);
        // The count is copied once here, so adding or removing entries in the shared list later
        // does not change getCount.
        this.pageCount=feedbackArrayList.size();
        this.feedbackArrayList=feedbackArrayList;
        this.pagerId=pagerId;

    }

    @Override
    public Fragment getItem(int i) {
        return FeedbackQuestionPagerItem.newInstance(i,feedbackArrayList,pagerId);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
