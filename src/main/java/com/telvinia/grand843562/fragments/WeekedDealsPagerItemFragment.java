/*
 * Shows one promotion image in a zoomable PhotoView, for use as a single page of a pager.
 * newInstance stores a position and a list of image names as arguments; onCreate reads them back,
 * and onCreateView loads the image at that position, prefixed with PROMOTION_IMAGES_BASE_URL,
 * through Glide.
 */
package com.telvinia.grand843562.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

public class WeekedDealsPagerItemFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.imageView3)
    PhotoView promoImage;

    int pos;
    /**
     * Set from the arguments in onCreate; onCreateView then reads the entry at pos.
     */
    static ArrayList<String> data=new ArrayList<>();

    private static final String ARG_PARAM1 = "pos";
    private static final String ARG_PARAM2 = "array";

    /**
     * Left empty because the framework rebuilds fragments through a public no-argument
     * constructor; setup data travels in the arguments bundle instead.
     */
    public WeekedDealsPagerItemFragment() {
    }

    /**
     * Values are passed through arguments so they survive the fragment being rebuilt.
     */
    public static WeekedDealsPagerItemFragment newInstance(int position, ArrayList<String> images) {
        WeekedDealsPagerItemFragment fragment = new WeekedDealsPagerItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putStringArrayList(ARG_PARAM2, images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_PARAM1);
            data = getArguments().getStringArrayList(ARG_PARAM2);
        }else{
            pos=0;
            data=null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.weeked_deals_pager_item,container,false);
        unbinder=ButterKnife.bind(this,view);

        // pos must be a valid index into data; an index outside the list throws here.
        String image=data.get(pos);
        Glide.with(getActivity())
                .load(PublicValues.PROMOTION_IMAGES_BASE_URL + image)
                .into(promoImage);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
