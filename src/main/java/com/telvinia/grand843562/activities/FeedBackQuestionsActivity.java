/*
 * Shows a sequence of feedback questions as swipeable pages with a dot indicator. The question
 * list arrives as a serializable intent extra and is handed to FeedbackQuestionsPagerAdapter with
 * the support fragment manager. The indicator is attached to the pager after the adapter is set.
 */
package com.telvinia.grand843562.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.adapter.FeedbackQuestionsPagerAdapter;
import com.telvinia.grand843562.domain.Feedback;

import java.util.ArrayList;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

public class FeedBackQuestionsActivity extends AppCompatActivity {
    @BindView(R.id.questions_viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;
    SharedPreferences sharedPreferences;

    ArrayList<Feedback> feedbackArrayList = new ArrayList<>();

    ProgressDialog progressDialog;
    FeedbackQuestionsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_questions);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference_name", MODE_PRIVATE);
        // Applies the saved language's two-letter code, so "english" gives "en"; this runs after
        // setContentView has already inflated the layout.
        Locale myLocale = new Locale(sharedPreferences.getString("selected_language", "english").substring(0, 2));
        Locale.setDefault(myLocale);
        android.content.res.Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        // Casts the "feedbacks" extra to a list of Feedback, which goes to the adapter together
        // with the pager's id.
        feedbackArrayList = (ArrayList<Feedback>) getIntent().getSerializableExtra("feedbacks");
        pagerAdapter = new FeedbackQuestionsPagerAdapter(getSupportFragmentManager(), feedbackArrayList, R.id.questions_viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);

        // Keeps one page on each side of the current page loaded.
        viewPager.setOffscreenPageLimit(1);
        // Bound after setAdapter so the indicator can take its page count from the pager's
        // adapter.
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
