/*
 * Holds one member's profile: id, name, gender, age, date of birth, contact, location, email,
 * blood group, marital status, bio and employee id. Every field is a string, age and date of birth
 * included, so callers must parse numbers or dates themselves. The class has getters only and
 * never assigns a field.
 */
package com.app.carrynko.model.showMemeberModels;

public class ShowMemberList {

    private String memberId;
    private String memberName;
    private String gender;
    private String age;
    private String dob;
    private String contact;
    private String location;
    private String email;
    private String bloodGroup;
    private String maritalStatus;
    private String memberBio;
    private String employeeId;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDob() {
        return dob;
    }

    public String getContact() {
        return contact;
    }

    public String getLocation() {
        return location;
    }

    public String getEmail() {
        return email;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMemberBio() {
        return memberBio;
    }

    public String getEmployeeId() {
        return employeeId;
    }
}
