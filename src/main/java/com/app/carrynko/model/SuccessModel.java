/*
 * Holds the single status string of an answer, read through its getter.
 */
package com.app.carrynko.model;

public class SuccessModel {

    private String status;

    public String getStatus() {
        return status;
    }
}
