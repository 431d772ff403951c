/*
 * Holds one FAQ entry's question and answer strings, read through getters.
 */
package com.app.carrynko.model.faqModel;

public class FaqItem {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
