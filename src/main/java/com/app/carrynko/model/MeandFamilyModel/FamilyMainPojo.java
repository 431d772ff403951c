/*
 * Read-only family list reply: status and header strings plus the list of members, with getters
 * only and no setters.
 */
package com.app.carrynko.model.MeandFamilyModel;

import java.util.List;

public class FamilyMainPojo {

    private String status;
    private String header;
    private List<FamilyListPojo> members;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public List<FamilyListPojo> getMembers() {
        return members;
    }
}
