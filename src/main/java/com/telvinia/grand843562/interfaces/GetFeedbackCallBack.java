package com.telvinia.grand843562.interfaces;

import com.telvinia.grand843562.domain.Feedback;

import java.util.ArrayList;

public interface GetFeedbackCallBack {
    /**
     * Method called when server returns get feedbacks success
     */
    void onGetFeedbackCallbackSuccess(ArrayList<Feedback> feedbacks);

    /**
     * Method called when server returns an error
     * @param msg Error message to be displayed
     */
    void onGetFeedbackCallbackFailed(String msg,int code);
}
