/*
 * Shows one page of the voucher pager: the voucher at a given position in
 * PublicValues.voucherdatas, with its number, a numbered label, its balance and a Code128 barcode.
 * newInstance stores the position in the arguments, onCreate reads it back, and onCreateView looks
 * up that voucher and fills the views. The shared list must therefore hold an entry at that
 * position before the view is created.
 */
package com.telvinia.grand843562.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.barcode.Code128;
import com.telvinia.grand843562.domain.VoucherData;
import com.telvinia.grand843562.utilities.PublicValues;

public class RedemdemptionViewPagerItemFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the pager position.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Unbinder unbinder;

    /**
     * Zero-based index into PublicValues.voucherdatas; stays 0 when no arguments are set.
     */
    int pos;
    SharedPreferences sharedPreferences;

    @BindView(R.id.barcode)
    ImageView barcode;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.txt_name)
    TextView voucher;
    @BindView(R.id.txt_card_number)
    TextView cardNumber;

    public RedemdemptionViewPagerItemFragment() {
        // Required empty public constructor
    }

    /**
     * The position travels in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static RedemdemptionViewPagerItemFragment newInstance(int position) {
        RedemdemptionViewPagerItemFragment fragment = new RedemdemptionViewPagerItemFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_redempetion_viewpager_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);

        //get voucher as per position
        VoucherData voucherData = PublicValues.voucherdatas.get(pos);

        //set voucher data to view
        cardNumber.setText(voucherData.getVoucherNumber());
        // The label is one-based: position 0 shows the voucher text followed by " 1".
        voucher.setText(getActivity().getString(R.string.voucher) + " " + String.valueOf(pos + 1));
        // The balance line joins the label, the saved currency and the voucher's amount, separated
        // by spaces.
        balance.setText(getActivity().getString(R.string.balance) + " " + sharedPreferences.getString("selected_currency", "") + " " + voucherData.getBalanceAmount());

        Code128 code128 = new Code128(getActivity());
        code128.setData(voucherData.getVoucherNumber());
        // The barcode encodes the voucher number and is drawn at a fixed 680 by 300 size,
        // regardless of the ImageView's measured size.
        Bitmap bitmap = code128.getBitmap(680, 300);
        barcode.setImageBitmap(bitmap);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not outlive the destroyed view.
        unbinder.unbind();
    }

}
