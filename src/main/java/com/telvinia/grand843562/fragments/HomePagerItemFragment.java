/*
 * Builds one page of the home pager. newInstance stores the page's position in the fragment
 * arguments, and onCreate reads it back into pos. onCreateView then uses pos as an index into the
 * shared PublicValues.recommendedPromos list and fills the bound views from that promotion. The
 * views are bound in onCreateView and released in onDestroyView.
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
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.utilities.PublicValues;

/**
 * One recommended promotion on the home pager: its image, title and store. Promotion carries no
 * brand image, so brandLogo keeps what the layout gives it.
 */
public class HomePagerItemFragment extends Fragment {

    private static final String ARG_PARAM1 = "pos";
    private Unbinder unbinder;
    int pos;

    @BindView(R.id.img_promo)
    ImageView promoImage;
    @BindView(R.id.img_brand_logo)
    ImageView brandLogo;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.txt_subtitle)
    TextView subTitle;

    /**
     * Android recreates fragments through this no-argument constructor, so the position must
     * arrive through the arguments and not a constructor.
     */
    public HomePagerItemFragment() {
    }

    /**
     * Because the position is kept in the arguments bundle, it is restored when the system
     * recreates the fragment.
     */
    public static HomePagerItemFragment newInstance(int position) {
        HomePagerItemFragment fragment = new HomePagerItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pos keeps its default of 0, so the page shows the first promotion.
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_pager_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A page restored after the list was refilled may point past its end; it then stays empty.
        if (pos < PublicValues.recommendedPromos.size()) {
            Promotion promotion = PublicValues.recommendedPromos.get(pos);
            title.setText(promotion.getTitle());
            subTitle.setText(promotion.getStoreName());
            // The image URL is the base URL followed directly by the promotion's image name, with
            // no separator added here.
            Glide.with(getActivity()).load(PublicValues.PROMOTION_IMAGES_BASE_URL + promotion.getPromotionImage()).into(promoImage);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the views bound in onCreateView, so the fragment holds no views after they
        // are destroyed.
        unbinder.unbind();
    }
}
