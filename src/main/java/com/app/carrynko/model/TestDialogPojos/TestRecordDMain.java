/*
 * Wraps a test report detail answer: a status string and one TestRecord from the TestDialogPojos
 * package.
 */
package com.app.carrynko.model.TestDialogPojos;

public class TestRecordDMain {

    private String status;
    private TestRecord testRecord;

    public String getStatus() {
        return status;
    }

    public TestRecord getTestRecord() {
        return testRecord;
    }
}
