/*
 * Holds one test line: its name, remark, result and category, all set together by the constructor.
 * Getters expose the first three; testCategory has none, so it is only reachable through whatever
 * reads the fields directly.
 */
package com.app.carrynko.model;

public class TestDetails {

    private String testName;
    private String remark;
    private String result;
    private String testCategory;

    public TestDetails(String testName, String remark, String result, String testCategory) {
        this.testName = testName;
        this.remark = remark;
        this.result = result;
        this.testCategory = testCategory;
    }

    public String getTestName() {
        return testName;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }
}
