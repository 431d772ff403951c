/*
 * Wraps the health tips answer: a status string and the list of HealthTip entries, kept in list.
 */
package com.app.carrynko.model.heltiliciousModel;

import java.util.List;

public class HealthiliciousApiModel {

    private String status;
    private List<HealthTip> list;

    public String getStatus() {
        return status;
    }

    public List<HealthTip> getList() {
        return list;
    }
}
