/*
 * Immutable medicine entry built once by its constructor: name, times per day and days, with the
 * counts kept as strings rather than numbers.
 */
package com.app.carrynko.model;

public class MedicDetail {

    private String medicineName;
    private String timesPerDay;
    private String days;

    public MedicDetail(String medicineName, String timesPerDay, String days) {
        this.medicineName = medicineName;
        this.timesPerDay = timesPerDay;
        this.days = days;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getTimesPerDay() {
        return timesPerDay;
    }

    public String getDays() {
        return days;
    }
}
