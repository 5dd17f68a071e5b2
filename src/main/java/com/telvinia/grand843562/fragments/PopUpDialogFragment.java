/*
 * Shows one image in a dialog. newInstance puts the image name in the arguments, and onCreateView
 * loads the pop-up base URL plus that name into the image view and makes a tap on the image close
 * the dialog.
 */
package com.telvinia.grand843562.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.utilities.PublicValues;

/**
 * The home screen's pop-up: one image; a tap on it closes the dialog.
 */
public class PopUpDialogFragment extends DialogFragment {

    private static final String ARG_IMAGE = "image";

    /**
     * Creating the dialog here is what fills the arguments that onCreateView reads. An instance
     * made with the plain constructor has no arguments, so getArguments() returns null there.
     */
    public static PopUpDialogFragment newInstance(String image) {
        PopUpDialogFragment fragment = new PopUpDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_popup, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.popup_image);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the load stops when the
        // dialog is destroyed.
        Glide.with(this).load(PublicValues.POPUP_IMAGE_BASE_URL + getArguments().getString(ARG_IMAGE)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
