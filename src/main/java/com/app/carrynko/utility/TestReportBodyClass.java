/*
 * Carries the request body for saving a test report: a string map plus two lists, set through
 * setters and never read back by the class. The field names give the body's keys, so renaming a
 * field changes the JSON the server receives.
 */
package com.app.carrynko.utility;

import com.app.carrynko.model.DescriptiveModel;
import com.app.carrynko.model.TestDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * JSON body of saveReport: {"hashMap":{…},"testDetailsList":[[…]…],"descriptiveModelArrayList":[…]}.
 */
public class TestReportBodyClass {

    private HashMap<String, String> hashMap;
    /**
     * A list of lists: each inner list of TestDetails becomes one nested JSON array, and both the
     * outer and inner order are kept as given.
     */
    private List<List<TestDetails>> testDetailsList;
    private ArrayList<DescriptiveModel> descriptiveModelArrayList;

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setTestDetailsList(List<List<TestDetails>> testDetailsList) {
        this.testDetailsList = testDetailsList;
    }

    /**
     * Typed as ArrayList rather than List, so callers must pass an ArrayList itself.
     */
    public void setDescriptiveModelArrayList(ArrayList<DescriptiveModel> descriptiveModelArrayList) {
        this.descriptiveModelArrayList = descriptiveModelArrayList;
    }
}
