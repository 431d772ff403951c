/*
 * Wraps the FAQ answer: a status string and the list of FaqItem entries.
 */
package com.app.carrynko.model.faqModel;

import java.util.List;

public class FaqModel {

    private String status;
    private List<FaqItem> faqList;

    public String getStatus() {
        return status;
    }

    public List<FaqItem> getFaqList() {
        return faqList;
    }
}
