/*
 * Wraps the reminder list answer: status and header strings plus the list of ReminderItem entries,
 * each read through a getter.
 */
package com.app.carrynko.model;

import java.util.List;

public class ReminderMainPojo {

    private String status;
    private String header;
    private List<ReminderItem> reminders;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public List<ReminderItem> getReminders() {
        return reminders;
    }
}
