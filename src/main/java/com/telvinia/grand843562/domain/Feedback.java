/*
 * Holds one feedback question of a region, together with the id of the chosen answer.
 */
package com.telvinia.grand843562.domain;

import java.io.Serializable;

/**
 * A feedback question of a region. Serializable: the list travels in an Intent.
 */
public class Feedback implements Serializable {

    String questionId;
    String question;
    String regionId;
    /**
     * Holds the selected answer's id and is null until set; every field here is a String, which
     * keeps the object serializable for the Intent.
     */
    String answerId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
