/*
 * Wraps a single-member answer: status and header strings plus one ShowMemberList, kept in the
 * field memberProfile.
 */
package com.app.carrynko.model.showMemeberModels;

public class ShowMemberMain {

    private String status;
    private String header;
    private ShowMemberList memberProfile;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public ShowMemberList getMemberProfile() {
        return memberProfile;
    }
}
