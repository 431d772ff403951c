/*
 * Wraps a notification list answer: a status string, a header string and the list of
 * NotificationItem entries, each read through a getter with no setter.
 */
package com.app.carrynko.model;

import java.util.List;

public class NotificationListMain {

    private String status;
    private String header;
    private List<NotificationItem> notifications;

    public String getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
