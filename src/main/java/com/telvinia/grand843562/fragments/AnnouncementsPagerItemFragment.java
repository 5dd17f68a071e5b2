/*
 * Shows one entry of the shared static PublicValues.announcementArrayList as a pager page.
 * newInstance stores the index in the arguments bundle, and onCreate reads it back into pos.
 * onCreateView then binds the views, sets the title and loads the image named by the entry from
 * the announcement base URL. Because the list is shared state, the page shows whatever sits at
 * that index when its view is built, not when the fragment was made. onDestroyView releases the
 * binding made in onCreateView.
 */
package com.telvinia.grand843562.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.domain.Announcement;
import com.telvinia.grand843562.utilities.PublicValues;

/**
 * One announcement on the home pager: its image and title.
 */
public class AnnouncementsPagerItemFragment extends Fragment {

    private static final String ARG_PARAM1 = "pos";
    private Unbinder unbinder;
    /**
     * Stays 0 when no arguments were set, so such a page shows the first announcement.
     */
    int pos;

    @BindView(R.id.img_store)
    ImageView storeImage;
    @BindView(R.id.txt_store_title)
    TextView textstore;

    public AnnouncementsPagerItemFragment() {
    }

    /**
     * Keeping the index in the arguments bundle rather than in a constructor lets the framework
     * recreate the fragment through its empty constructor and still recover the index.
     */
    public static AnnouncementsPagerItemFragment newInstance(int position) {
        AnnouncementsPagerItemFragment fragment = new AnnouncementsPagerItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcements_pager_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A page restored after the list was refilled may point past its end; it then stays empty.
        if (pos < PublicValues.announcementArrayList.size()) {
            Announcement announcement = PublicValues.announcementArrayList.get(pos);
            textstore.setText(announcement.getAnnouncementTitle());
            // The URL is the base URL with the entry's image name appended.
            // Glide.with(getActivity()) ties the load to the activity's lifecycle rather than to
            // this page's lifecycle.
            Glide.with(getActivity()).load(PublicValues.ANNOUNCEMENT_IMAGES_BASE_URL + announcement.getImage()).into(storeImage);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that the destroyed view hierarchy is not kept alive by this
        // fragment between onDestroyView and a later onCreateView.
        unbinder.unbind();
    }
}
