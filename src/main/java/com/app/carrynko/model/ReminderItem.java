/*
 * Holds one reminder: its id, title, date-time text, reminder text and number of days. Every value
 * is a string, the day count included, so any arithmetic on it needs parsing first.
 */
package com.app.carrynko.model;

public class ReminderItem {

    private String reminderId;
    private String title;
    private String dateTime;
    private String reminder;
    private String noOfDays;

    public String getReminderId() {
        return reminderId;
    }

    public String getTitle() {
        return title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getReminder() {
        return reminder;
    }

    public String getNoOfDays() {
        return noOfDays;
    }
}
