/*
 * Shows a dialog that lists three fixed languages, each with its icon drawable, in a vertical
 * RecyclerView. The dialog is sized to nearly the full screen width over a transparent background.
 * The callback field is taken from the hosting activity on attach, replaced by the target fragment
 * when the view is created, and dropped on detach. onSelection does nothing here.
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
import com.telvinia.grand843562.adapter.LanguageRecyclerAdapter;
import com.telvinia.grand843562.domain.Language;
import com.telvinia.grand843562.interfaces.LanguageDialogCallback;

import java.util.ArrayList;

public class LanguageSelectionDialogFragment extends DialogFragment implements LanguageDialogCallback {


    private RecyclerView recyclerView;


    /**
     * The list handed to the adapter, filled with three entries in onCreateView.
     */
    ArrayList<Language> languageArray = new ArrayList<>();
    LanguageDialogCallback languageDialogCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_country_selection, container);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclee);
        Language english = new Language("english", R.drawable.ic_english);
        languageArray.add(english);
        Language hindi = new Language("hindi", R.drawable.ic_hindi);
        languageArray.add(hindi);
        Language arabic = new Language("arabic", R.drawable.ic_arabic);
        languageArray.add(arabic);
        recyclerView.setAdapter(new LanguageRecyclerAdapter(getActivity(), languageArray));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getDialog().setCanceledOnTouchOutside(true);
        // The width is the display width in pixels less 50 pixels, for example 1080 - 50 = 1030.
        // The height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels-50, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Replaces the activity value set in onAttach. If no target fragment was set, the cast of
        // null leaves the field null.
        languageDialogCallback = (LanguageDialogCallback) getTargetFragment();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same width and height again each time the dialog resumes.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels-50, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement the callback, the cast exception is swallowed and the
        // field keeps its previous value.
        try {
            languageDialogCallback = (LanguageDialogCallback) getActivity();
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        if (languageDialogCallback != null)
            languageDialogCallback = null;
        super.onDetach();
    }

    @Override
    public void onSelection(Language language) {

    }
}
