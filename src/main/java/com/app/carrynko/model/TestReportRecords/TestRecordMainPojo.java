package com.app.carrynko.model.TestReportRecords;

import java.util.List;

/**
 * Test records arrive under the key "presRecord", the same key the prescription list uses.
 */
public class TestRecordMainPojo {

    private String status;
    private String header;
    private List<TestRecordListPojo> presRecord;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public List<TestRecordListPojo> getPresRecord() {
        return presRecord;
    }
}
