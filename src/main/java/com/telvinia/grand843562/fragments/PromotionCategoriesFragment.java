/*
 * Shows the promotion categories of the selected region in a two-column grid and lets the user
 * search promotions by text, swapping the one RecyclerView between that grid and a linear list of
 * results. onCreateView styles the top-left button as back or menu according to the fromHome
 * argument, requests the categories and wires the SearchView. The category callbacks fill the
 * grid, and a failed load still shows whatever categories are held. Submitting a query sends a
 * search, and clearing the text rebuilds the grid from categoryArrayList. One ProgressDialog
 * covers each request and is dismissed by its callback while the view exists.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.PromotionCategoryRecyclerAdapter;
import com.telvinia.grand843562.adapter.SearchStorePromotionDetailsRecyclerAdapter;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Promotion;
import com.telvinia.grand843562.domain.PromotionsCategories;
import com.telvinia.grand843562.interfaces.GetPromotionsCategoriesInRegion;
import com.telvinia.grand843562.interfaces.OnHomeMenuItemSelected;
import com.telvinia.grand843562.interfaces.SearchPromotionsCallback;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the category and search responses itself, and hides the keyboard when the search field
 * loses focus.
 */
public class PromotionCategoriesFragment extends Fragment implements GetPromotionsCategoriesInRegion,
        SearchPromotionsCallback, View.OnFocusChangeListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.menu_button)
    ImageView menu;
    @BindView(R.id.categories)
    TextView categories;
    @BindView(R.id.searchview)
    SearchView searchView;
    View view;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    OnHomeMenuItemSelected onHomeMenuItemSelected;
    private Unbinder unbinder;
    private GridLayoutManager gridLayoutManager;
    /**
     * Linear manager used to show search results; the grid gets a new GridLayoutManager each time
     * instead.
     */
    RecyclerView.LayoutManager layoutManager;

    /**
     * Results of the last non-empty search, handed to the results adapter.
     */
    private ArrayList<Promotion> searchPromosList = new ArrayList<Promotion>();
    PromotionCategoryRecyclerAdapter promotionCategoryRecyclerAdapter;
    SearchStorePromotionDetailsRecyclerAdapter storePromotionDetailsRecyclerAdapter;
    /**
     * Categories from the last successful load, reused to rebuild the grid after a failed load or
     * when the query is cleared.
     */
    public ArrayList<PromotionsCategories> categoryArrayList = new ArrayList<>();
    int pageNumber = 1;
    private ArrayList<Promotion> userPromotionArrayList = new ArrayList<>();


    private static final String ARG_PARAM1 = "fromHome";


    /**
     * Stays false when the fragment has no arguments; getBoolean also gives false when the key is
     * absent.
     */
    Boolean fromHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromHome = getArguments().getBoolean(ARG_PARAM1);

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promotion_categories, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context.MODE_PRIVATE);
        layoutManager = new LinearLayoutManager(getActivity());


        // Converts dp to pixels and adds 0.5 so the cast rounds to the nearest value: at density
        // 2.625, 12dp is 31.5, and adding 0.5 gives 32 pixels instead of 31.
        final float scale = getResources().getDisplayMetrics().density;
        // From home, the button is a back arrow with 12dp padding, mirrored when the stored
        // language is "arabic"; otherwise it is the menu icon with 8dp padding.
        if (fromHome) {
            int dpAsPixels = (int) (12 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            if(sharedPreferences.getString("selected_language","en").equals("arabic")) {
                Glide.with(getActivity()).load(R.drawable.ic_back_black_arabic).into(menu);
            }else{
                Glide.with(getActivity()).load(R.drawable.ic_back).into(menu);
            }
        } else {
            int dpAsPixels = (int) (8 * scale + 0.5f);
            menu.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            Glide.with(getActivity()).load(R.drawable.ic_menu).into(menu);
        }
        progressDialog = new ProgressDialog(getContext());
        gridLayoutManager = new GridLayoutManager(getActivity(),
                2);
        JSONObject jsonObject = new JSONObject();
        // The dialog is shown before the request is queued and is closed by whichever category
        // callback arrives.
        progressDialog.show();
        try {
            jsonObject.put("regionId", sharedPreferences.getString("selected_region_id", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(
                CustomRequests.getPromotionsCategoriesInRegion(PublicValues.GET_PROMOTION_CATEGORIES_IN_REGION_URL, jsonObject, this), "get promos");

        // When the search field loses focus, onFocusChange hides the keyboard.
        searchView.setOnQueryTextFocusChangeListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Whitespace-only queries send nothing but still close the keyboard; "  tea " is
                // searched as "tea".
                if (s.trim().length() >= 1)
                    searchRequest(s.trim());
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                searchView.clearFocus();
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query swaps the search results back for a fresh category grid and shows
                // the categories header again.
                if (s.length() == 0) {
                    promotionCategoryRecyclerAdapter = new PromotionCategoryRecyclerAdapter(categoryArrayList, getActivity());
                    recyclerView.setAdapter(promotionCategoryRecyclerAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    categories.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the SearchView's default handling of text changes in
                // place.
                return false;
            }
        });
        return view;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement the interface, the exception is swallowed and the
            // field stays null.
            onHomeMenuItemSelected = (OnHomeMenuItemSelected) getActivity();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onDetach() {
        if (onHomeMenuItemSelected != null) {
            onHomeMenuItemSelected = null;
        }
        super.onDetach();
    }

    @OnClick(R.id.menu_button)
    void onMenu(View view) {
        hideKeyboard(view);
        // When opened from home, the button acts as back; otherwise it asks the host activity to
        // open the menu.
        if (fromHome) {
            getActivity().onBackPressed();
        } else {
            onHomeMenuItemSelected.onMenu();
        }
    }

    /**
     * Taps on the outer layout close the keyboard.
     */
    @OnClick(R.id.l_layout)
    void onOuterClick(View view) {
        hideKeyboard(view);
    }


    @Override
    public void onGetPromotionsCategoriesInRegionCallbackSuccess(ArrayList<PromotionsCategories> loadedCategories) {
        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Replaces the held list, so a later cleared query shows these categories.
            categoryArrayList = loadedCategories;
            promotionCategoryRecyclerAdapter = new PromotionCategoryRecyclerAdapter(categoryArrayList, getActivity());
            recyclerView.setAdapter(promotionCategoryRecyclerAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            categories.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPromotionsCategoriesInRegionCallbackFailed(String errorMessage, int errorCode) {

        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure, the grid is rebuilt from categoryArrayList, which is still empty if no
            // load has succeeded.
            promotionCategoryRecyclerAdapter = new PromotionCategoryRecyclerAdapter(categoryArrayList, getActivity());
            recyclerView.setAdapter(promotionCategoryRecyclerAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            categories.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views; view is nulled next, so late callbacks skip their UI
        // work.
        unbinder.unbind();
        view = null;
        progressDialog.dismiss();
    }


    /**
     * Sends the region, the stored language and the query text; results arrive in onSearchSuccess
     * or onSearchPromotionsError.
     */
    public void searchRequest(String searchQuery) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regionId", sharedPreferences.getString("selected_region_id", ""));
            jsonObject.put("language", sharedPreferences.getString("selected_language", "english"));
            jsonObject.put("promotion", searchQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.getSearch(PublicValues.SEARCH_PROMOTIONS_URL, jsonObject, this), "search");
    }

    @Override
    public void onSearchSuccess(ArrayList<Promotion> searchResult) {
        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Results switch the list to the linear layout and hide the categories header; an
            // empty result leaves the current list in place and only shows a toast.
            if (searchResult.size() > 0) {
                searchPromosList = searchResult;
                storePromotionDetailsRecyclerAdapter = new SearchStorePromotionDetailsRecyclerAdapter(getActivity(), searchPromosList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(storePromotionDetailsRecyclerAdapter);
                categories.setVisibility(View.GONE);
            } else {
                Toast.makeText(getActivity(), getResources().getText(R.string.no_promo), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onSearchPromotionsError(String errorMessage, int errorCode) {
        if (getActivity() != null && view != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Drops the held results and shows the same message as an empty search.
            searchPromosList.clear();
            Toast.makeText(getActivity(), getResources().getText(R.string.no_promo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the soft keyboard of the window the given view is attached to.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus closes the keyboard; gaining focus is left to the SearchView.
        if (!hasFocus) {
            hideKeyboard(v);
        }
    }
}
