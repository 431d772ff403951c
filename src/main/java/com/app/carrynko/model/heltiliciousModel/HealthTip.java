/*
 * Holds one health tip's title and description strings, read through getters only.
 */
package com.app.carrynko.model.heltiliciousModel;

public class HealthTip {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
