/*
 * Shows one yes/no feedback question as a page inside a host ViewPager and posts the chosen answer
 * to the server. newInstance packs the page index, the whole question list and the host pager's
 * view id into arguments. onCreate unpacks them, and onCreateView finds the pager in the host
 * activity and picks the question at that index. Each answer button shows a progress dialog and
 * queues a request whose callbacks come back to this fragment. The fragment then either turns to
 * the next page or, after the last question, opens the thank-you screen.
 */
package com.telvinia.grand843562.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvinia.grand843562.R;
import com.telvinia.grand843562.activities.FeedbackThankyouActivity;
import com.telvinia.grand843562.data.remote.CustomRequests;
import com.telvinia.grand843562.data.remote.ServiceRequests;
import com.telvinia.grand843562.domain.Feedback;
import com.telvinia.grand843562.interfaces.SendFeedBackCallback;
import com.telvinia.grand843562.utilities.PublicValues;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackQuestionPagerItem extends Fragment implements SendFeedBackCallback {
    private static final String ARG_PARAM1 = "position";
    private static final String ARG_PARAM2 = "array";
    private static final String ARG_PARAM3 = "pager";
    /**
     * Starts as an empty list that onCreate replaces with the list from the arguments. Every page
     * receives the full list so it can tell whether it is the last one.
     */
    ArrayList<Feedback> feedbackArrayList = new ArrayList<>();

    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.txt_next)
    TextView nextQuest;

    @BindView(R.id.next_q)
    LinearLayout next;
    /**
     * Zero-based index of this page's question in feedbackArrayList, which is also the pager item
     * this page occupies, since the success and next handlers move to pos + 1.
     */
    int pos;
    View view;
    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;

    ViewPager viewPager;
    Feedback feedback;
    /**
     * View id of the ViewPager in the host activity, kept so this page can turn the pager itself.
     */
    int pagerId;
    private Unbinder unbinder;


    /**
     * Pages must be created here, because onCreate reads all three values back from these
     * arguments; the list goes in as a Serializable so it survives fragment re-creation.
     */
    public static FeedbackQuestionPagerItem newInstance(int pos, ArrayList<Feedback> array, int id) {
        FeedbackQuestionPagerItem fragment = new FeedbackQuestionPagerItem();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, pos);
        args.putSerializable(ARG_PARAM2, array);
        args.putInt(ARG_PARAM3, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_PARAM1);
            feedbackArrayList = (ArrayList<Feedback>) getArguments().getSerializable(ARG_PARAM2);
            pagerId = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.feedback_questions_pager_item, container, false);
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences("shared_preference_name", Context
                .MODE_PRIVATE);
        // The pager is looked up through the activity rather than this fragment's view because it
        // hosts this page; the result is null if pagerId is not in the activity's layout.
        viewPager = (ViewPager) getActivity().findViewById(pagerId);
        progressDialog = new ProgressDialog(getActivity());
        // Only the last page labels its button as finish; for example, with three questions only
        // pos 2 equals size - 1.
        if (pos == feedbackArrayList.size() - 1) {
            nextQuest.setText(getString(R.string.finish));
        } else {
            nextQuest.setText(getString(R.string.next_quest));
        }
        // pos must lie in 0..size - 1. The question kept here supplies the questionId for every
        // answer this page sends.
        feedback = feedbackArrayList.get(pos);
        question.setText(feedbackArrayList.get(pos).getQuestion());
        return view;
    }

    @OnClick(R.id.yes)
    void onYes() {
        // Answer id "1" marks yes, and the no and skip handlers build the same body with "2" and
        // "3". A missing customer code is sent as an empty string.
        JSONObject jsonObject = new JSONObject();
        // The dialog is shown before queuing and is dismissed only by one of the two callbacks or
        // by onDestroy.
        progressDialog.show();
        try {
            jsonObject.put("questionId", feedback.getQuestionId());
            jsonObject.put("answerId", "1");
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is queued under the tag "send_feedback", with this fragment as the callback
        // that receives the result.
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.sendFeedback(
                PublicValues.FEEDBACK_ANSWER_URL, jsonObject, FeedbackQuestionPagerItem.this),
                "send_feedback");
    }

    @OnClick(R.id.no)
    void onNo() {
        JSONObject jsonObject = new JSONObject();
        progressDialog.show();
        try {
            jsonObject.put("questionId", feedback.getQuestionId());
            jsonObject.put("answerId", "2");
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.sendFeedback(
                PublicValues.FEEDBACK_ANSWER_URL, jsonObject, FeedbackQuestionPagerItem.this),
                "send_feedback");
    }

    @OnClick(R.id.txt_skip_answer)
    void onSkip() {
        JSONObject jsonObject = new JSONObject();
        progressDialog.show();
        try {
            jsonObject.put("questionId", feedback.getQuestionId());
            // Skipping is sent as its own answer, so a skip still needs a successful request
            // before the pager moves on.
            jsonObject.put("answerId", "3");
            jsonObject.put("custCode", sharedPreferences.getString("cust_code", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceRequests.getInstance(getActivity()).addToRequestQueue(CustomRequests.sendFeedback(
                PublicValues.FEEDBACK_ANSWER_URL, jsonObject, FeedbackQuestionPagerItem.this),
                "send_feedback");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still up from an unfinished request is dismissed here so it does not outlive
        // the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSendFeedBackSuccess() {
        // A response can arrive after the fragment is detached; with no activity there is nothing
        // to update, so the response is dropped.
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // With three questions, pos 0 or 1 turns to the next page, and pos 2 falls through to the
        // thank-you screen.
        if (pos + 1 < feedbackArrayList.size()) {
            viewPager.setCurrentItem(pos + 1);
        } else {
            try {
                getActivity().startActivity(new Intent(getActivity(), FeedbackThankyouActivity
                        .class));
                // Finishing the host takes the question pager off the back stack once the last
                // answer is in.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendFeedBackFailed(String message, int code) {
        if (getActivity() == null || view == null) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Code 0 shows a generic error and code 1 a network error; any other code shows the
        // message passed in by the request.
        if (code == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.something_bad_happened), Toast
                    .LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.networkeror), Toast
                    .LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.next_q)
    void onNextClick() {
        // Moves on without sending an answer. On the last page it opens the thank-you screen but,
        // unlike the success path, leaves the host activity running.
        if (pos + 1 < feedbackArrayList.size()) {
            viewPager.setCurrentItem(pos + 1);
        } else {
            try {
                startActivity(new Intent(getActivity(), FeedbackThankyouActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
