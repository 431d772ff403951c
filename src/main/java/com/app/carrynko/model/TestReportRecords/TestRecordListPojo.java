/*
 * Holds one row of the test report list: its id, test date, lab name, patient name and report
 * type, all strings. The underscore in test_report_type is kept in the getter name too.
 */
package com.app.carrynko.model.TestReportRecords;

public class TestRecordListPojo {

    private String testId;
    private String testDate;
    private String labName;
    private String patientName;
    private String test_report_type;

    public String getTestId() {
        return testId;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getLabName() {
        return labName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getTest_report_type() {
        return test_report_type;
    }
}
