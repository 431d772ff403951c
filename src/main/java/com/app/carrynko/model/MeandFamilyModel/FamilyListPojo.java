/*
 * Read-only family member entry of three strings: id, name and relation, exposed through getters
 * only.
 */
package com.app.carrynko.model.MeandFamilyModel;

public class FamilyListPojo {

    private String memberId;
    private String memberName;
    private String relation;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRelation() {
        return relation;
    }
}
