package com.app.carrynko.model;

public class NotificationItem {

    private String notificationId;
    private String title;
    private String message;
    private String dateTime;

    public String getNotificationId() {
        return notificationId;
    }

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
