/*
 * Mutable holder of a descriptive category name and its result text, each with a getter and a
 * setter; both start null.
 */
package com.app.carrynko.model;

public class DescriptiveModel {

    private String desCatName;
    private String desResult;

    public String getDesCatName() {
        return desCatName;
    }

    public void setDesCatName(String desCatName) {
        this.desCatName = desCatName;
    }

    public String getDesResult() {
        return desResult;
    }

    public void setDesResult(String desResult) {
        this.desResult = desResult;
    }
}
