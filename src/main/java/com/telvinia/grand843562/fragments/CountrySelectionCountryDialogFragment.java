/*
 * Shows the regions from the local database as a vertical list inside a dialog. The dialog closes
 * when the user touches outside it, has a transparent background, and is sized to nearly the full
 * screen width in both onCreateView and onResume. A callback field is filled twice, first from the
 * host activity in onAttach and then from the target fragment in onCreateView, and it is cleared
 * in onDetach. The list adapter gets the activity and the region list, but no callback.
 */
package com.telvinia.grand843562.fragments;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.CountryRecycleAdapter;
import com.telvinia.grand843562.data.local.DataBaseHandler;
import com.telvinia.grand843562.domain.Region;
import com.telvinia.grand843562.interfaces.CountryDialogCallback;

import java.util.ArrayList;

public class CountrySelectionCountryDialogFragment extends DialogFragment implements CountryDialogCallback{

    private RecyclerView recyclerView;
    ArrayList<Region> regionArrayList = new ArrayList<>();
    DataBaseHandler dataBaseHandler;
    CountryDialogCallback countryDialogCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.dialog_fragment_country_selection, container);
        dataBaseHandler = new DataBaseHandler(getActivity());
        regionArrayList = dataBaseHandler.getAllRegions();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclee);
        // The adapter is built over the list just read from the database, so the rows are fixed
        // for this view.
        recyclerView.setAdapter(new CountryRecycleAdapter(getActivity(),regionArrayList));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getDialog().setCanceledOnTouchOutside(true);
        // Width is the screen width minus 50 pixels, so a 1080-pixel screen gives a 1030-pixel
        // dialog. Height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels-50, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the activity callback set in onAttach. When no target fragment is set,
        // casting null gives null, and the field becomes null.
        countryDialogCallback = (CountryDialogCallback) getTargetFragment();
        return view;
    }

    @Override
    public void onSelection(Region region) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same size again each time the dialog resumes, as a fixed width minus 50
        // pixels.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels-50, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // The cast throws if the activity does not implement the interface. The empty catch
            // then leaves the field null.
            countryDialogCallback = (CountryDialogCallback) getActivity();
        }catch (Exception exception){

        }
    }

    @Override
    public void onDetach() {
        if (countryDialogCallback!= null){
            countryDialogCallback = null;
        }
        super.onDetach();
    }
}
