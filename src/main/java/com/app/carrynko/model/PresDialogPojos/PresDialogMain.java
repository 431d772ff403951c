/*
 * Wraps a prescription detail answer: a status string and one PresDialogRecords holding the whole
 * record.
 */
package com.app.carrynko.model.PresDialogPojos;

public class PresDialogMain {

    private String status;
    private PresDialogRecords presRecord;

    public String getStatus() {
        return status;
    }

    public PresDialogRecords getPresRecord() {
        return presRecord;
    }
}
