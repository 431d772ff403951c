/*
 * Holds one notification's title, message and date-time text; the class never assigns these fields
 * and only reads them through getters.
 */
package com.app.carrynko.model;

public class NotificationItem {

    private String title;
    private String message;
    private String dateTime;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }
}
