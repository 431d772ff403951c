/*
 * Wraps the prescription list answer: status and header strings plus the list of
 * PresRecordsListPojo rows, kept in the field presRecord.
 */
package com.app.carrynko.model.PrescriptionRecords;

import java.util.List;

public class PresRecordsMain {

    private String status;
    private String header;
    private List<PresRecordsListPojo> presRecord;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public List<PresRecordsListPojo> getPresRecord() {
        return presRecord;
    }
}
