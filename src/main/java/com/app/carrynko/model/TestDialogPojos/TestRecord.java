/*
 * Holds the detail of one test report: patient, lab, prescriber, report type, date and remarks as
 * strings, plus three lists for the TestDetails lines, the DescriptiveModel entries and the
 * attached documents. The class never assigns a field and only returns values through getters, so
 * every list comes back as stored, or null when it is absent.
 */
package com.app.carrynko.model.TestDialogPojos;

import com.app.carrynko.model.DescriptiveModel;
import com.app.carrynko.model.PdfDocumentListPojo;
import com.app.carrynko.model.TestDetails;

import java.util.List;

/**
 * A null documentList means the record has no documents. The getter is raw: callers cast it to
 * ArrayList to send it on as Parcelables.
 */
public class TestRecord {

    private String patientName;
    private String labName;
    private String prescrdBy;
    private String test_report_type;
    private String testDate;
    private String remarks;
    private List<TestDetails> testDetList;
    private List<DescriptiveModel> descpDetList;
    private List<PdfDocumentListPojo> documentList;

    public String getPatientName() {
        return patientName;
    }

    public String getLabName() {
        return labName;
    }

    public String getPrescrdBy() {
        return prescrdBy;
    }

    public String getTest_report_type() {
        return test_report_type;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show in this record.
     */
    public List<TestDetails> getTestDetList() {
        return testDetList;
    }

    public List<DescriptiveModel> getDescpDetList() {
        return descpDetList;
    }

    /**
     * Untyped view of the typed documentList field; check for null before the cast to ArrayList.
     */
    public List getDocumentList() {
        return documentList;
    }
}
