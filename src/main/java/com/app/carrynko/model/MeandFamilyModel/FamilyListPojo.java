package com.app.carrynko.model.MeandFamilyModel;

public class FamilyListPojo {

    private String memberId;
    private String memberName;
    private String relation;
    private String gender;
    private String age;
    private String memberImage;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRelation() {
        return relation;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getMemberImage() {
        return memberImage;
    }
}
