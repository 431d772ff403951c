/*
 * Holds one row of the prescription list: its id, a date string, the doctor's name and the
 * complaint, all strings read through getters only.
 */
package com.app.carrynko.model.PrescriptionRecords;

public class PresRecordsListPojo {

    private String presId;
    private String adddat;
    private String docName;
    private String complaint;

    public String getPresId() {
        return presId;
    }

    public String getAdddat() {
        return adddat;
    }

    public String getDocName() {
        return docName;
    }

    public String getComplaint() {
        return complaint;
    }
}
